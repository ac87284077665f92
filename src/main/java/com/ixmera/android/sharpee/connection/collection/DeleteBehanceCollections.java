/*
 * Deletes several collections one after another with a single access token, reporting once through
 * GetBehanceData under the DELETE_BEHANCE_COLLECTIONS code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

import java.util.ArrayList;

public class DeleteBehanceCollections extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private ArrayList<String> ids;

	public DeleteBehanceCollections(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			ArrayList<String> ids, String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.DELETE_BEHANCE_COLLECTIONS);
		this.accessToken = accessToken;
		this.ids = ids;
	}

	@Override
	protected void setBehanceModel() throws Exception {

		collectionController = new CollectionController(APIkey);
		// An empty list makes no calls and still reports OK; the first failing delete stops the
		// loop, leaving the remaining collections in place, and a null list throws and reaches the
		// generic error toast.
		for (String id : ids)
			collectionController.deleteCollection(accessToken, id);
	}

}

/*
 * Fetches a single collection by ID and passes it to the caller through GetBehanceData under the
 * GET_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceCollectionData extends GetBehanceData {

	private CollectionController collectionController;
	private String id;

	public GetBehanceCollectionData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_COLLECTION);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Replaces the base model with the controller's result; onPostExecute then marks that
		// object successful before handing it to setData.
		behanceModel = collectionController.fetchCollection(id);
	}

}

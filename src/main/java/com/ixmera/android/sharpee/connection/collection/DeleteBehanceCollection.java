/*
 * Deletes one collection by ID with an access token, using GetBehanceData's progress, error
 * handling and callback under the DELETE_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class DeleteBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private String id;

	/**
	 * Takes id before accessToken, while the controller call below takes them in the reverse
	 * order.
	 */
	public DeleteBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id,
			String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.DELETE_BEHANCE_COLLECTION);
		this.accessToken = accessToken;
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		collectionController.deleteCollection(accessToken, id);
	}

}

/*
 * Renames one collection with the user's access token, using GetBehanceData's progress dialog,
 * error toasts and callback under the UPDATE_TITLE_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class UpdateTitleBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String id;
	private String accessToken;
	private String title;

	public UpdateTitleBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			String id, String accessToken, String title) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.UPDATE_TITLE_BEHANCE_COLLECTION);
		this.id = id;
		this.accessToken = accessToken;
		this.title = title;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Arguments go in the constructor's order of ID, token, title; nothing returned is kept,
		// so success reaches the caller only through the success flag on the base model.
		collectionController.updateTitleCollection(id, accessToken, title);
	}

}

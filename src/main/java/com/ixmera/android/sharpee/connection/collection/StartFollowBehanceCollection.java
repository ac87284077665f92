/*
 * Makes the user follow one collection, using GetBehanceData's progress dialog, error toasts and
 * callback under the START_FOLLOW_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class StartFollowBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String id;
	private String accessToken;

	public StartFollowBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			String id, String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.START_FOLLOW_BEHANCE_COLLECTION);
		this.id = id;
		this.accessToken = accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// The collection ID goes first here, while deleteCollection and
		// removeProjectFromCollection take the access token first.
		collectionController.startFollowingCollection(id, accessToken);
	}

}

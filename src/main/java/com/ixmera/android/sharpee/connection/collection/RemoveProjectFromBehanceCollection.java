/*
 * Removes a single project from one collection with the user's access token, using
 * GetBehanceData's progress, error and callback flow under the
 * REMOVE_PROJECT_FROM_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class RemoveProjectFromBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private String id;
	private String projectId;

	public RemoveProjectFromBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam,
			String APIkey, String accessToken, String id, String projectId) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.REMOVE_PROJECT_FROM_BEHANCE_COLLECTION);
		this.accessToken = accessToken;
		this.id = id;
		this.projectId = projectId;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Nothing from the controller is stored, so on success setData receives the constructor's
		// model, which carries only the operation code and the success flag.
		collectionController.removeProjectFromCollection(accessToken, id, projectId);
	}

}

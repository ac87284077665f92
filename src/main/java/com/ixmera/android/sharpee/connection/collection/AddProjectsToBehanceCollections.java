/*
 * Adds the same project IDs to each of several collections on a worker thread, using
 * GetBehanceData's progress dialog, error mapping and callback under the ADD_PROJECT_TO_COLLECTION
 * code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class AddProjectsToBehanceCollections extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private String[] ids;
	private String[] projectsIDs;

	public AddProjectsToBehanceCollections(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			String accessToken, String[] ids, String[] projectsIDs) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.ADD_PROJECT_TO_COLLECTION);
		this.accessToken = accessToken;
		this.ids = ids;
		this.projectsIDs = projectsIDs;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);

		// Calls run one collection at a time in array order; an exception stops the loop, so
		// earlier collections keep their additions, later ones get none, and a toast is shown.
		for (String id : ids)
			collectionController.addProjectToCollection(accessToken, id, projectsIDs);
	}

}

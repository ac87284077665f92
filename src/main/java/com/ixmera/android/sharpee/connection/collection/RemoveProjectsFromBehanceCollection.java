/*
 * Removes several projects from one collection, one call per project, and reports once through
 * GetBehanceData under the REMOVE_PROJECTS_FROM_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class RemoveProjectsFromBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private String id;
	private String[] projectIds;

	public RemoveProjectsFromBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam,
			String APIkey, String accessToken, String id, String[] projectIds) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.REMOVE_PROJECTS_FROM_BEHANCE_COLLECTION);
		this.accessToken = accessToken;
		this.id = id;
		this.projectIds = projectIds;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Projects are removed in array order; an exception on one stops the loop, so earlier
		// projects are gone and later ones remain, and an empty array reports OK without any call.
		for (String project_id : projectIds)
			collectionController.removeProjectFromCollection(accessToken, id, project_id);
	}

}

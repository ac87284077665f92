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

		// One request per collection and project, as each request carries a single project. An
		// exception stops the rest after earlier ones were sent, and an empty ids array sends
		// nothing yet still reports OK.
		for (String id : ids)
			for (String projectId : projectsIDs)
				collectionController.addProjectToCollection(accessToken, id, new String[] { projectId });
	}

}

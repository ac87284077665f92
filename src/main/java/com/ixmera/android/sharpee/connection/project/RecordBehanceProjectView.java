/*
 * Records a view of a project. The constructor keeps the project id and access token, and
 * setBehanceModel passes them to recordView on a new ProjectController.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class RecordBehanceProjectView extends GetBehanceData {

	private ProjectController projectController;
	private String id;
	private String accessToken;

	public RecordBehanceProjectView(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.RECORD_BEHANCE_PROJECT_VIEW);
		this.id = id;
		this.accessToken = accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		projectController = new ProjectController(APIkey);
		// Unlike the fetch requests, nothing is written to behanceModel here, so anything reading
		// it after this request sees its earlier value.
		projectController.recordView(id, accessToken);
	}
}

/*
 * Fetches one project by id. The id is kept from construction, and setBehanceModel creates a
 * ProjectController with the inherited APIkey and puts the result of fetchProject into
 * behanceModel.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceProjectData extends GetBehanceData {

	private ProjectController projectController;
	private String id;

	public GetBehanceProjectData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_PROJECT);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// The controller is built here rather than in the constructor, so it uses APIkey as it
		// stands at fetch time.
		projectController = new ProjectController(APIkey);
		behanceModel = projectController.fetchProject(id);

	}
}

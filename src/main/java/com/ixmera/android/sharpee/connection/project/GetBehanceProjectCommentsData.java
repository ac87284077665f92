/*
 * Fetches the comments of one project. The constructor keeps the project id and hands the shared
 * arguments to GetBehanceData. When setBehanceModel runs, it builds a ProjectController from the
 * inherited APIkey and stores what fetchProjectComments returns in the inherited behanceModel
 * field.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceProjectCommentsData extends GetBehanceData {

	private ProjectController projectController;
	private String id;

	public GetBehanceProjectCommentsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_PROJECT_COMMENTS);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// A new controller is made on every call, so this field only ever holds the one from the
		// latest fetch.
		projectController = new ProjectController(APIkey);
		behanceModel = projectController.fetchProjectComments(id);
	}
}

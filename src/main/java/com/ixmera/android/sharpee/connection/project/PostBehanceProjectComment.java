/*
 * Posts a comment on a project for the user behind an access token. The project id, token and
 * comment text are captured at construction. setBehanceModel passes them to
 * ProjectController.postComment through a controller built from the inherited APIkey.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class PostBehanceProjectComment extends GetBehanceData {

	private ProjectController projectController;
	private String id;
	private String accessToken;
	private String comment;

	public PostBehanceProjectComment(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, String accessToken,
			String comment) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.POST_BEHANCE_PROJECT_COMMENT);
		this.id = id;
		this.comment = comment;
		this.accessToken = accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		projectController = new ProjectController(APIkey);
		// Nothing is assigned to behanceModel here, so it keeps whatever value it held before this
		// method ran.
		projectController.postComment(id, accessToken, comment);
	}
}

/*
 * Records an appreciation of a project for the user behind an access token. setBehanceModel
 * creates a ProjectController with the inherited APIkey and calls recordAppreciation with the id
 * and token stored by the constructor.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class RecordBehanceProjectAppreciation extends GetBehanceData {

	private ProjectController projectController;
	private String id;
	private String accessToken;

	public RecordBehanceProjectAppreciation(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.RECORD_BEHANCE_PROJECT_APPRECIATION);
		this.id = id;
		this.accessToken = accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		projectController = new ProjectController(APIkey);
		// The arguments go id first, then token. No result is assigned, so this method leaves
		// behanceModel unchanged.
		projectController.recordAppreciation(id, accessToken);
	}
}

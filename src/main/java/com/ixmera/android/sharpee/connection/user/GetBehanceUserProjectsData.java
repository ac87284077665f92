/*
 * Fetches one page of a user's projects. The constructor keeps the user id and page, and
 * setBehanceModel passes both to UserController.fetchProjects, turning the page into a string (for
 * example, 2 becomes "2").
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserProjectsData extends GetBehanceData {

	private UserController userController;
	private String id;
	private int page;

	public GetBehanceUserProjectsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_PROJECTS);
		this.id = id;
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// The controller is built here instead of in the constructor, so it uses APIkey as held at
		// fetch time.
		userController = new UserController(APIkey);
		behanceModel = userController.fetchProjects(id, String.valueOf(page));
	}
}

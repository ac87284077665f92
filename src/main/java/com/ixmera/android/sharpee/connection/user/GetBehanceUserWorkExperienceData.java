/*
 * Fetches a user's work experience. The id given at construction is passed to
 * UserController.fetchWorkExperience, and setBehanceModel stores its result in behanceModel. No
 * paging or search parameters are used.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserWorkExperienceData extends GetBehanceData {

	private UserController userController;
	private String id;

	public GetBehanceUserWorkExperienceData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_WORK_EXPERIENCE);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// The searchParam given to the constructor is not applied to this controller; only the id
		// reaches the request.
		userController = new UserController(APIkey);
		behanceModel = userController.fetchWorkExperience(id);
	}
}

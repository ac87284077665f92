/*
 * Fetches one user's data by id through a UserController built from the inherited APIkey, and
 * stores the result in behanceModel when setBehanceModel runs.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserData extends GetBehanceData {

	private UserController userController;
	private String id;

	public GetBehanceUserData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// A new controller is created on each call, replacing any previous one held in the field.
		userController = new UserController(APIkey);
		behanceModel = userController.fetchUser(id);
	}
}

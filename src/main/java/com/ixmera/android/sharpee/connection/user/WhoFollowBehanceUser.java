/*
 * Fetches the list of users who follow a given user. The id kept by the constructor is passed to
 * UserController.getListOfWhoIsFollowingUser, and its result becomes behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class WhoFollowBehanceUser extends GetBehanceData {

	private UserController userController;
	private String id;

	public WhoFollowBehanceUser(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.WHO_FOLLOW_BEHANCE_USER);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// No access token is passed here, unlike the follow request; the controller receives only
		// the APIkey.
		userController = new UserController(APIkey);
		behanceModel = userController.getListOfWhoIsFollowingUser(id);
	}
}

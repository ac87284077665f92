/*
 * Makes the user behind the access token follow another user. setBehanceModel builds a
 * UserController from the inherited APIkey and calls startFollowingUser with the stored token and
 * id.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class FollowBehanceUser extends GetBehanceData {

	private UserController userController;
	private String id;
	private String accessToken;

	public FollowBehanceUser(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, String accessToken) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.FOLLOW_BEHANCE_USER);
		this.id = id;
		this.accessToken = accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		userController = new UserController(APIkey);
		// The token comes before the id here, the reverse of the project calls, so swapping them
		// would send the id in the token's place. No behanceModel is set.
		userController.startFollowingUser(accessToken, id);
	}
}

/*
 * Fetches one page of a user search. A new UserController receives the inherited searchParam and
 * the page, then fetchUsers, which takes no arguments, produces the result stored in behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUsersData extends GetBehanceData {

	private UserController userController;
	/**
	 * The default of 1 never survives, because the constructor always assigns its argument.
	 */
	private int page = 1;

	public GetBehanceUsersData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USERS);
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		userController = new UserController(APIkey);
		userController.setSearchParams(searchParam);
		userController.setPage(String.valueOf(page));
		behanceModel = userController.fetchUsers();
	}
}

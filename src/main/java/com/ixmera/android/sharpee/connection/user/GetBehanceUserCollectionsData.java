/*
 * Fetches one page of a user's collections. The user id and page given at construction are passed
 * to UserController.fetchCollections, with the page as a string, and the result becomes
 * behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserCollectionsData extends GetBehanceData {

	private UserController userController;
	private int page;
	private String id;

	public GetBehanceUserCollectionsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_COLLECTIONS);
		this.id = id;
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		userController = new UserController(APIkey);
		// Only this one page is requested, unlike the all-collections request, which keeps
		// fetching until a short page arrives.
		behanceModel = userController.fetchCollections(id, String.valueOf(page));
	}
}

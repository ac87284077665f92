/*
 * Fetches one page of a user's wips. setBehanceModel creates a UserController with the inherited
 * APIkey and stores the result of fetchWips, called with the id and the page as text, in
 * behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserWipsData extends GetBehanceData {

	private UserController userController;
	private String id;
	private int page;

	public GetBehanceUserWipsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id, int page) {
		// The superclass receives GET_BEHANCE_WIPS rather than a constant with a user prefix like
		// the neighbouring user requests.
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_WIPS);
		this.id = id;
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		userController = new UserController(APIkey);
		behanceModel = userController.fetchWips(id, String.valueOf(page));
	}
}

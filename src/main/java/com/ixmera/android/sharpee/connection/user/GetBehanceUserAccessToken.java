/*
 * Exchanges an authorization code for a user access token. The code given to the constructor is
 * passed to AccessTokenController.getAccessToken, and its result becomes behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.AccessTokenController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserAccessToken extends GetBehanceData {

	private AccessTokenController accessTokenController;
	private String code;

	public GetBehanceUserAccessToken(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String code) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_ACCESS_TOKEN);
		this.code = code;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// This controller is built without the APIkey, unlike most request classes here, so the
		// key given to the constructor reaches only the superclass.
		accessTokenController = new AccessTokenController();
		behanceModel = accessTokenController.getAccessToken(code);
	}
}

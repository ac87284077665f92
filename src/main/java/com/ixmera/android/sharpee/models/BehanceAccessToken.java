/*
 * The token reply: access_token for later calls and the user it was issued to.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.User;

public class BehanceAccessToken extends BehanceModel {

	private String access_token;
	private User user;

	public String getAccess_token() {
		return access_token;
	}

	public User getUser() {
		return user;
	}
}

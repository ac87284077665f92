/*
 * Response wrapper for one user profile, read from the user key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.User;

public class BehanceUser extends BehanceModel {

	private User user;

	public User getUser() {
		return user;
	}
}

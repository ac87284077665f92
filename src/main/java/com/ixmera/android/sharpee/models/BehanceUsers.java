/*
 * One page of users; appendData adds a later page's users here, creating the list first so
 * getUsers no longer returns null afterwards.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.User;

import java.util.ArrayList;

public class BehanceUsers extends BehanceData {

	private ArrayList<User> users;

	public ArrayList<User> getUsers() {
		return users;
	}

	@Override
	public int getSIZE() {
		return users == null ? 0 : users.size();
	}

	@Override
	public void appendData(BehanceModel page) {
		if (users == null)
			users = new ArrayList<User>();
		if (page instanceof BehanceUsers && ((BehanceUsers) page).users != null)
			users.addAll(((BehanceUsers) page).users);
	}
}

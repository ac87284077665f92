/*
 * Wraps one list of Singledata objects, which stays null until setSingledata is called.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

public class Data {
	private ArrayList<Singledata> singledata;

	public ArrayList<Singledata> getSingledata() {
		return singledata;
	}

	public void setSingledata(ArrayList<Singledata> singledata) {
		this.singledata = singledata;
	}

}

/*
 * Holds a list of Singleaction objects behind a plain getter and setter.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

public class Actions {
	
	private ArrayList<Singleaction> singleaction;

	public ArrayList<Singleaction> getSingleaction() {
		return singleaction;
	}
	public void setSingleaction(ArrayList<Singleaction> singleaction) {
		this.singleaction = singleaction;
	}

	@Override
	public String toString() {
		// String concatenation prints "actions: null" when the list was never set, rather than
		// throwing.
		return "actions: " + singleaction;
	}
}

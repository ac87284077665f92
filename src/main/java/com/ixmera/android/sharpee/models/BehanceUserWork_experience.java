/*
 * A user's work history as a list, read from the work_experience key; null if absent.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Work_experience;

import java.util.ArrayList;

public class BehanceUserWork_experience extends BehanceModel {

	private ArrayList<Work_experience> work_experience;

	public ArrayList<Work_experience> getWork_experience() {
		return work_experience;
	}
}

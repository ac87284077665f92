/*
 * Comments on one wip revision; the list is null when the reply has no comments key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Comment;

import java.util.ArrayList;

public class BehanceWipRevisionComments extends BehanceModel {

	private ArrayList<Comment> comments;

	public ArrayList<Comment> getComments() {
		return comments;
	}
}

/*
 * One comment with its author and creation time; keys absent from the JSON leave nulls.
 */
package com.ixmera.android.sharpee.basemodels;

public class Comment {

	private User user;
	private String comment;
	private Long created_on;

	public User getUser() {
		return user;
	}

	public String getComment() {
		return comment;
	}

	public Long getCreated_on() {
		return created_on;
	}
}

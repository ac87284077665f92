/*
 * One revision of a wip: its id, description, creation time and its images in several sizes, each
 * mapped by JSON key.
 */
package com.ixmera.android.sharpee.basemodels;

public class Revision {

	private String id;
	private String description;
	private Long created_on;
	private RevisionImages images;

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public Long getCreated_on() {
		return created_on;
	}

	public RevisionImages getImages() {
		return images;
	}
}

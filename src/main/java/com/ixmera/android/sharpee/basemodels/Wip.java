package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

/**
 * revisions arrives as an object keyed by revision id; the controllers rewrite it into an array.
 */
public class Wip {

	private String id;
	private String title;
	private String url;
	private Long created_on;
	private User owner;
	private Stats stats;
	private ArrayList<Revision> revisions;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public Long getCreated_on() {
		return created_on;
	}

	public User getOwner() {
		return owner;
	}

	public Stats getStats() {
		return stats;
	}

	public ArrayList<Revision> getRevisions() {
		return revisions;
	}
}

package com.ixmera.android.sharpee.basemodels;

/**
 * Counters shared by projects, users, collections and wips; each holds only the ones it sends.
 */
public class Stats {

	private String appreciations;
	private String views;
	private String comments;
	private String followers;
	private String following;
	private String items;
	private String revisions;

	public String getAppreciations() {
		return appreciations;
	}

	public String getViews() {
		return views;
	}

	public String getComments() {
		return comments;
	}

	public String getFollowers() {
		return followers;
	}

	public String getFollowing() {
		return following;
	}

	public String getItems() {
		return items;
	}

	public String getRevisions() {
		return revisions;
	}
}

/*
 * Read-only holder for one collection, filled by Gson through reflection. Each field name must
 * match its JSON key exactly (for example created_on and latest_projects). Keys missing from the
 * response leave their fields null.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

public class Collection {

	private String id;
	private String title;
	private String url;
	/**
	 * Long rather than long, so a missing key reads as null instead of 0.
	 */
	private Long created_on;
	private Long modified_on;
	private ArrayList<User> owners;
	private ArrayList<Project> latest_projects;
	private Stats stats;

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

	public Long getModified_on() {
		return modified_on;
	}

	public ArrayList<User> getOwners() {
		return owners;
	}

	public ArrayList<Project> getLatest_projects() {
		return latest_projects;
	}

	public Stats getStats() {
		return stats;
	}
}

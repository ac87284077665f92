/*
 * One project as Gson builds it from a response, with each field named after its JSON key. The
 * grid adapter shows name and first owner. ProjectModuleAdapter walks modules in order. GetFields
 * joins fields into one line of text.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

public class Project {

	private String id;
	private String name;
	private String url;
	private String description;
	private Long created_on;
	private Covers covers;
	private ArrayList<User> owners;
	private Stats stats;
	private ArrayList<String> fields;
	private ArrayList<Module> modules;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public Long getCreated_on() {
		return created_on;
	}

	public Covers getCovers() {
		return covers;
	}

	public ArrayList<User> getOwners() {
		return owners;
	}

	public Stats getStats() {
		return stats;
	}

	public ArrayList<String> getFields() {
		return fields;
	}

	public ArrayList<Module> getModules() {
		return modules;
	}
}

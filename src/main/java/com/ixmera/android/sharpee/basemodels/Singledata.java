package com.ixmera.android.sharpee.basemodels;

/**
 * One activity feed entry.
 */
public class Singledata {

	private Project project;

	public Project getProject() {
		return project;
	}
}

/*
 * One page of projects; appendData merges a later page into this list, so the first page grows as
 * more pages load.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Project;

import java.util.ArrayList;

public class BehanceProjects extends BehanceData {

	private ArrayList<Project> projects;

	public ArrayList<Project> getProjects() {
		return projects;
	}

	@Override
	public int getSIZE() {
		return projects == null ? 0 : projects.size();
	}

	@Override
	public void appendData(BehanceModel page) {
		if (projects == null)
			projects = new ArrayList<Project>();
		// A page of another type or with no list adds nothing, but the list is still created.
		if (page instanceof BehanceProjects && ((BehanceProjects) page).projects != null)
			projects.addAll(((BehanceProjects) page).projects);
	}
}

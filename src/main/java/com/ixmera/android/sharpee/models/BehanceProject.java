/*
 * Response wrapper for one project, read from the project key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Project;

public class BehanceProject extends BehanceModel {

	private Project project;

	public Project getProject() {
		return project;
	}
}

/*
 * One job from a user's work history: position, organization and location, each null if omitted.
 */
package com.ixmera.android.sharpee.basemodels;

public class Work_experience {

	private String position;
	private String organization;
	private String location;

	public String getPosition() {
		return position;
	}

	public String getOrganization() {
		return organization;
	}

	public String getLocation() {
		return location;
	}
}

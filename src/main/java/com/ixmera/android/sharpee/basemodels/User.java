/*
 * One user as Gson fills it: names, place, Twitter handle, counters, avatar images, profile text
 * and links. JSON keys map to fields by name, so the field names keep the response's underscores.
 * Any key the response leaves out stays null.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

/**
 * The profile text comes as "sections", which the controllers rename to "sec".
 */
public class User {

	private String id;
	private String display_name;
	private String first_name;
	private String last_name;
	private String username;
	private String url;
	private String occupation;
	private String city;
	private String state;
	private String country;
	private String twitter;
	private Long created_on;
	/**
	 * Maps only after the numeric size keys are renamed to sizeNNN, as AccessTokenController does
	 * before parsing.
	 */
	private Images images;
	private Stats stats;
	/**
	 * getSections reads this field, so the field name, not the getter name, must match the key in
	 * the JSON that is parsed.
	 */
	private String sec;
	private ArrayList<Link> links;

	public String getId() {
		return id;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getUsername() {
		return username;
	}

	public String getUrl() {
		return url;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getTwitter() {
		return twitter;
	}

	public Long getCreated_on() {
		return created_on;
	}

	public Images getImages() {
		return images;
	}

	public Stats getStats() {
		return stats;
	}

	public String getSections() {
		return sec;
	}

	public ArrayList<Link> getLinks() {
		return links;
	}

	/**
	 * One entry of the profile's links list, with its title and address.
	 */
	public static class Link {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}

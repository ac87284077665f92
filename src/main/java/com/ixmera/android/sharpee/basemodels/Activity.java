/*
 * Plain bean carrying a list of Data objects plus three String values, two named as timestamps and
 * one named as a more-results flag; nothing here parses, compares or validates them.
 */
package com.ixmera.android.sharpee.basemodels;

import java.util.ArrayList;

public class Activity {

	private String latest_ts;
	private ArrayList<Data> data;
	private String earliest_ts;
	/**
	 * has_more is kept as text, so callers compare strings rather than test a boolean.
	 */
	private String has_more;

	public String getLatest_ts() {
		return latest_ts;
	}

	public void setLatest_ts(String latest_ts) {
		this.latest_ts = latest_ts;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	public String getEarliest_ts() {
		return earliest_ts;
	}

	public void setEarliest_ts(String earliest_ts) {
		this.earliest_ts = earliest_ts;
	}

	public String getHas_more() {
		return has_more;
	}

	public void setHas_more(String has_more) {
		this.has_more = has_more;
	}
}

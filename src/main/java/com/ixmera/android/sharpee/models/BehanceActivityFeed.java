package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Activity;

public class BehanceActivityFeed extends BehanceModel {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Adds the page's entries to this feed's first data list (the list the adapter shows) and
	 * moves earliest_ts on, so the next request asks for older entries.
	 */
	public void appendActivityFeed(Activity page) {
		activity.getData().get(0).getSingledata().addAll(page.getData().get(0).getSingledata());
		activity.setEarliest_ts(page.getEarliest_ts());
	}
}

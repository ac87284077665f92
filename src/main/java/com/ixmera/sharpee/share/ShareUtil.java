package com.ixmera.sharpee.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a text share as soon as it is constructed. Type 0 targets Twitter and 1 Facebook; type 2,
 * or a target app that is not installed, opens the system chooser.
 */
public class ShareUtil {

	// Target apps by type: 0 = twitter, 1 = facebook.
	private static final String[] PACKAGES = {"com.twitter.android", "com.facebook.katana"};

	public ShareUtil(Activity activity, int type, String title, String link, String description, String picture) {
		// The text holds title, link, description and picture, one per line, skipping empty ones.
		StringBuilder text = new StringBuilder();
		for (String part : new String[]{title, link, description, picture}) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(part);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());

		if (type >= 0 && type < PACKAGES.length) {
			intent.setPackage(PACKAGES[type]);
			if (intent.resolveActivity(activity.getPackageManager()) == null) {
				intent.setPackage(null);
			}
		}
		if (intent.getPackage() == null) {
			intent = Intent.createChooser(intent, title);
		}
		activity.startActivity(intent);
	}
}

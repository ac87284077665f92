/*
 * Asks the user to rate the app and stores the choice under SharpeeActivity.PREF_SHOW_RATE_DIALOG
 * in the default shared preferences. OK opens the app's store page and closes only the dialog.
 * Cancel saves false and Later saves true, and both then finish the host activity.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeActivity;
import com.ixmera.sharpee.SharpeeBaseActivity;

public class RateThisAppDialog extends Dialog implements View.OnClickListener {

	private SharpeeBaseActivity activity;
	private TextView title, confirm, cancel, later;
	


	public RateThisAppDialog(SharpeeBaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rate_us_dialog);

		title = (TextView) findViewById(R.id.title);
		confirm = (TextView) findViewById(R.id.ok);
		cancel = (TextView) findViewById(R.id.cancel);
		later = (TextView) findViewById(R.id.later);

		title.setTypeface(activity.getFontRegular());
		cancel.setTypeface(activity.getFontRegular());
		confirm.setTypeface(activity.getFontRegular());
		later.setTypeface(activity.getFontRegular());
		
		
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		later.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// dismiss runs after openGooglePlay returns, whether or not a store page opened.
		case R.id.ok:
			openGooglePlay();
			dismiss();
			break;
		case R.id.cancel:
			// commit writes synchronously, so the flag is stored before finish() ends the
			// activity.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putBoolean(SharpeeActivity.PREF_SHOW_RATE_DIALOG, false);
			editor.commit();
			activity.finish();
			break;
		case R.id.later:
			editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putBoolean(SharpeeActivity.PREF_SHOW_RATE_DIALOG, true);
			editor.commit();
			activity.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tries the store app's market scheme first; if no activity handles it, falls back to the
	 * store web page. If that also has no handler, the exception is swallowed and nothing happens.
	 */
	public void openGooglePlay(){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixmera.sharpee"));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixmera.sharpee"));
			try {
				activity.startActivity(goToMarket);
			} catch (ActivityNotFoundException e1) {
				
			}
		}
	}
}

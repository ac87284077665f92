/*
 * Shows a splash screen, then opens SharpeeActivity once the device has a network connection. A
 * runnable posted for SPLASH_DISPLAY_LENGHT ms marks the check as done. It then either starts the
 * main activity or shows a dialog offering system settings or quitting. A connectivity receiver,
 * registered in onCreate and removed in onDestroy, also starts the main activity when a connection
 * appears, but only after the user chose settings. onStop cancels a pending check, and onRestart
 * posts it again if it has not yet run.
 */
package com.ixmera.sharpee;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Splash extends Activity {

	/**
	 * Delay in milliseconds before the connection check runs.
	 */
	private static final int SPLASH_DISPLAY_LENGHT = 1850;

	private Typeface font;

	private Handler handler;

	private NetworkReceiver receiver = new NetworkReceiver();
	
	/**
	 * Set when the user picks settings in the network dialog; until then the receiver ignores
	 * connectivity changes.
	 */
	private boolean callSettings = false;

	/**
	 * Set once the delayed connection check has run.
	 */
	private boolean checked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		font = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Regular.otf");

		// wait for SPLASH_DISPLAY_LENGHT and then check connection
		handler = new Handler();
		handler.postDelayed(runnable, SPLASH_DISPLAY_LENGHT);

		// register connection receiver
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so connectivity changes are heard for the
		// whole life of the activity.
		registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * True only when there is an active network that reports itself connected; no active network
	 * counts as offline.
	 */
	private boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Set before the branch, so onRestart does not post the check again even after the
			// dialog was shown.
			checked = true;
			if (isConnected()) {
				Intent i = new Intent(Splash.this, SharpeeActivity.class);
				startActivity(i);
				finish();
			} else {
				callNetworkDialog();
			}
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen before the delay ends cancels the pending check; onRestart posts it
		// again on return.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (!checked)
			handler.postDelayed(runnable, SPLASH_DISPLAY_LENGHT);
	}

	public void callNetworkDialog() {
		final Dialog dialog = new Dialog(this);
		// The dialog has no title bar. OK opens system settings and arms the receiver, while
		// cancel closes the splash.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.network_dialog);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setTypeface(font);

		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setTypeface(font);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Lets the receiver launch the main activity once a connection comes up while the
				// user is in settings.
				callSettings = true;
				Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(i);

			}
		});

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		cancel.setTypeface(font);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				finish();
			}
		});

		dialog.show();
	}

	public class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A connection change is acted on only after the user went to settings from the
			// dialog. It then starts the main activity and closes the splash.
			if (isConnected() && callSettings) {
				Log.v("no!", "s");
				Intent i = new Intent(Splash.this, SharpeeActivity.class);
				startActivity(i);
				finish();
			}

		}
	}
}

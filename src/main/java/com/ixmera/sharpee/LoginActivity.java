/*
 * The WebView client checks each navigation. When one starts with REDIRECT_URI, it takes the code
 * query parameter and starts GetBehanceUserAccessToken, handing it this activity, which implements
 * SharpeeInterface. setData then saves the token as Gson JSON under the key token in
 * shared_preferences_access_token. It also sets SharpeeBaseActivity.ACCESS_TOKEN, so the stored
 * session and the in-memory session hold the same token.
 */
package com.ixmera.sharpee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixmera.android.sharpee.connection.user.GetBehanceUserAccessToken;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceAccessToken;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * Signs the user in: shows the authorization page in a WebView, takes the code from the redirect,
 * trades it for an access token, stores the token where SharpeeBaseActivity.init reads it and
 * returns to the main screen.
 */
public class LoginActivity extends Activity implements SharpeeInterface {

	/**
	 * Used to open the sign-in page, in the token request, and as the prefix that marks the
	 * redirect.
	 */
	public static final String REDIRECT_URI = "sharpee://oauth";

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Created once here and reused by the show and hide callbacks.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.please_wait));

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The redirect carries the authorization code; it is never loaded in the page.
				if (url.startsWith(REDIRECT_URI)) {
					// getQueryParameter returns null when the redirect has no code parameter, and
					// that null is passed on unchanged.
					String code = Uri.parse(url).getQueryParameter("code");
					new GetBehanceUserAccessToken(LoginActivity.this, null, SharpeeBaseActivity.API_KEY, code).execute();
					// Returning true keeps the WebView from trying to load the custom-scheme
					// address.
					return true;
				}
				return false;
			}
		});
		// The scopes are pipe-separated and encoded as one value; state is a new random UUID for
		// each page load.
		webView.loadUrl(HttpsRequests.baseUrl() + "/v2/oauth/authenticate?client_id=" + Uri.encode(SharpeeBaseActivity.API_KEY)
				+ "&redirect_uri=" + Uri.encode(REDIRECT_URI)
				+ "&scope=" + Uri.encode("post_as|activity_read|collection_read|collection_write|wip_read|wip_write")
				+ "&state=" + UUID.randomUUID().toString());
	}

	@Override
	public void setData(BehanceModel data) {
		// Other model types are ignored, so any other result leaves this screen as it is.
		if (data instanceof BehanceAccessToken) {
			BehanceAccessToken token = (BehanceAccessToken) data;
			// commit writes synchronously, so the token is stored before SharpeeActivity starts.
			getSharedPreferences("shared_preferences_access_token", Context.MODE_PRIVATE).edit()
					.putString("token", new Gson().toJson(token)).commit();
			SharpeeBaseActivity.ACCESS_TOKEN = token;

			Intent intent = new Intent(this, SharpeeActivity.class);
			// CLEAR_TOP closes any activities above an existing SharpeeActivity in the task;
			// finish then removes this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void showProgressDialog() {
		// The isShowing checks make repeated show or hide calls harmless.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	@Override
	public void hideProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showErrorDialog() {
		showToast(getString(R.string.error_occurred));
	}
}

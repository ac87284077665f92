/*
 * Posts the authorization code as a form body to the token endpoint. The reply then passes through
 * fixImagesFields, so the embedded user's image keys map onto Images, and Gson parses it into a
 * BehanceAccessToken.
 */
package com.ixmera.android.sharpee.controllers;

import com.ixmera.android.sharpee.models.BehanceAccessToken;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.sharpee.LoginActivity;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.google.gson.Gson;

/**
 * Trades the code from the OAuth sign-in page for an access token and its user.
 */
public class AccessTokenController {

	public static final String CLIENT_SECRET = "YOUR_BEHANCE_CLIENT_SECRET";

	public AccessTokenController() {
	}

	public BehanceAccessToken getAccessToken(String code) throws Exception {
		// redirect_uri is the same value LoginActivity used to open the sign-in page.
		String body = "client_id=" + SharpeeBaseActivity.API_KEY
				+ "&client_secret=" + CLIENT_SECRET
				+ "&code=" + code
				+ "&redirect_uri=" + LoginActivity.REDIRECT_URI
				+ "&grant_type=authorization_code";
		// HttpsRequests throws on a status of 400 or more, so a rejected code ends here with an
		// exception instead of an empty token.
		String json = HttpsRequests.sendPost(HttpsRequests.baseUrl() + "/v2/oauth/token", body);
		json = JsonStringHelper.fixImagesFields(json);
		return new Gson().fromJson(json, BehanceAccessToken.class);
	}
}

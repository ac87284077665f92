/*
 * Fetches the activity feed of the user who owns an access token. The token and offsetTs given at
 * construction are passed to ActivityFeedController.fetchActivityFeed, and its result is stored in
 * behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ActivityFeedController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserActivityFeed extends GetBehanceData {

	private ActivityFeedController activityController;
	private String accessToken;
	/**
	 * Kept as a string and forwarded unchanged, with no parsing or checking done here.
	 */
	private String offsetTs;

	public GetBehanceUserActivityFeed(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String accessToken, String offsetTs) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_ACTIVITY_FEED);
		this.accessToken = accessToken;
		this.offsetTs = offsetTs;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		// Like the access-token request, this controller is created without the APIkey.
		activityController = new ActivityFeedController();
		behanceModel = activityController.fetchActivityFeed(accessToken, offsetTs);
	}
}

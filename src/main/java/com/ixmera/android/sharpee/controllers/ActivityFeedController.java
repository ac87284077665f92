/*
 * Fetches the activity feed over HTTP and parses it with Gson in two passes. fetchActivityFeed
 * reads the whole response and lets JsonStringHelper rewrite its image fields. It parses the full
 * text into a BehanceActivityFeed, then parses the text after the "data" key on its own as a list
 * of Singledata and attaches that list to the first data entry. The controller holds no state, so
 * calls are independent.
 */
package com.ixmera.android.sharpee.controllers;

import com.ixmera.android.sharpee.basemodels.Data;
import com.ixmera.android.sharpee.basemodels.Singledata;
import com.ixmera.android.sharpee.models.BehanceActivityFeed;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;

public class ActivityFeedController {

	public ActivityFeedController() {

	}

	public BehanceActivityFeed fetchActivityFeed(String access_token, String offset_ts) throws Exception{

		// A null offset_ts is sent as an empty value, so the parameter is always present in the
		// query.
		String url = HttpsRequests.baseUrl() + "/v2/activity?access_token="+access_token+"&offset_ts="+(offset_ts==null?"":offset_ts);

		URL objectGet = new URL(url);

		URLConnection connection = objectGet.openConnection();

		BufferedReader in = new BufferedReader(
		new InputStreamReader(connection.getInputStream()));


		String buffer, json = "";
		while((buffer = in.readLine()) != null) {
			json+=buffer;

		}
		in.close();

		json = JsonStringHelper.fixImagesFields(json);

		String[] tmp = json.split("\"data\":");

		// Lines were joined without breaks. The second Gson pass reads the text after the first
		// "data": key, minus its last 18 characters. With no such key, tmp has one element and
		// tmp[1] throws ArrayIndexOutOfBoundsException.
		String result = tmp[1].substring(0, tmp[1].length() - 18);
		
                BehanceActivityFeed feed = new Gson().fromJson(json, BehanceActivityFeed.class);

               Type collectionType = new TypeToken<Collection<Singledata>>() {
               }.getType();

              Collection<Singledata> entries = new Gson().fromJson(result, collectionType);

              ArrayList<Singledata> entryList = new ArrayList<Singledata>(entries);
              // The separately parsed list is set on the first data entry only. An empty feed gets
              // one entry to hold its empty list.
              if (feed.getActivity().getData().isEmpty())
                  feed.getActivity().getData().add(new Data());
              feed.getActivity().getData().get(0).setSingledata(entryList);
              return feed;

	}

}

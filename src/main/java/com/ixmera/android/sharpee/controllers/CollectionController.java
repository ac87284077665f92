/*
 * Wraps the collections endpoints: reads of the collection list, one collection and its projects,
 * parsed with Gson, plus follow, rename, create, delete and project membership changes whose raw
 * JSON replies are returned. Query, sort, time and page are read from fields, so the setters must
 * run before fetchCollections for them to take effect. Each fetch reads the whole response into
 * one string, lets JsonStringHelper rewrite image fields, applies its own text rewrites, parses
 * the result and hands the rewritten text to calculateMD5.
 */
package com.ixmera.android.sharpee.controllers;

import android.text.TextUtils;
import android.util.Log;

import com.ixmera.android.sharpee.models.BehanceCollection;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.android.sharpee.util.SearchParam;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CollectionController {

	private String apikey;

	/**
	 * These are the values meant for sort; setSort accepts any string, these included.
	 */
	public static String FEATURED_DATA = "featured_data";
	public static String APPERECIATIONS = "appereciations";
	public static String VIEWS = "views";
	public static String COMMENTS = "comments";
	public static String PUBLISH_DATE = "publish_date";

	public static String ALL = "all";
	public static String TODAY = "today";
	public static String WEEK = "week";
	public static String MONTH = "month";

	/**
	 * By default the query, sort and time are empty and page is "1"; a fetch uses these when no
	 * setter has run.
	 */
	private String searchQuery="", sort="", time="", page="1";

	private BehanceCollections collections;
	private BehanceCollection collection;
	private BehanceProjects collectionProjects;

	public CollectionController(String key) {
		this.apikey = key;

	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * time field must be one of the set values (month, week, today, all)
	 * 
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * The search parameters map onto the fields, with featured becoming sort. Page is untouched
	 * and keeps its earlier value.
	 */
	public void setSearchParams(SearchParam searchParams) {
		setSearchQuery(searchParams.getQuery());
		setSort(searchParams.getFeatured());
        setTime(searchParams.getTime());
	}

	/**
	 * 
	 *
	 *@return BehanceCollections
	 */
	public BehanceCollections fetchCollections() throws Exception{

		String url = HttpsRequests.baseUrl() + "/v2/collections?api_key="+apikey;

		// Sort and time go into the URL unencoded, so they must already be URL-safe.
		url +="&sort="+sort;
		// The query is URL-encoded, so a query of several words or with reserved characters reaches the server whole.
		url +="&q="+URLEncoder.encode(searchQuery, "UTF-8");
		url +="&time="+time;
		url +="&page="+page;

		// the API key is masked in the log output
		Log.v("PATH", url.replace("api_key="+apikey, "api_key=***"));

		URL objectGet = new URL(url);

		URLConnection connection = objectGet.openConnection();

		BufferedReader in = new BufferedReader(
		new InputStreamReader(connection.getInputStream()));


		String buffer, json = "";
		// readLine drops line breaks, so the response becomes one line before the rewrites below.
		while((buffer = in.readLine()) != null) {
			json+=buffer;

		}
		in.close();


		json = JsonStringHelper.fixImagesFields(json);

		// Each "//projects" becomes "/projects". In a latest_projects array every number followed
		// by a comma is removed, so "latest_projects":[12,34,56] becomes "latest_projects":[56].
		// Every "sections", key or value, turns into "sec".
		json = json.replaceAll("/\\/projects","/projects").
		replaceAll("latest_projects\\\":\\[([0-9]*,)+", "latest_projects\":\\[").replace("sections", "sec");

		collections = new Gson().fromJson(json, BehanceCollections.class);
		// calculateMD5 gets the rewritten text, not the raw response.
		collections.calculateMD5(json);
		return collections;

	}


	/**
	 * 
	 * 
	 * @return BehanceCollection
	 * */
	public BehanceCollection fetchCollection(String id) throws Exception{

		// The field is reset first, so a failed request leaves it null rather than holding an
		// older collection.
		collection = null;

		String url = HttpsRequests.baseUrl() + "/v2/collections/"+id+"?api_key="+apikey;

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
		
		// These are the same rewrites as in fetchCollections in another order. The plain pattern
		// "//projects" has no special regex characters, so it matches literally.
		json = json.replaceAll("latest_projects\\\":\\[([0-9]*,)+", "latest_projects\":\\[").replace("sections", "sec").
		replaceAll("//projects", "/projects");

		collection = new Gson().fromJson(json, BehanceCollection.class);
		collection.calculateMD5(json);
		return collection;

	}


	/**
	 * 
	 * 
	 * @return BehanceProjects
	 * */

	public BehanceProjects fetchCollectionProjects(String id) throws Exception{

		collectionProjects = null;

		// Only page is added here; query, sort and time do not apply to a collection's projects.
		String url = HttpsRequests.baseUrl() + "/v2/collections/"+id+"/projects?api_key="+apikey;

		url+="&page="+page;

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
		
		// Unlike the other fetches, only the image-field rewrite is applied before parsing.
		collectionProjects = new Gson().fromJson(json, BehanceProjects.class);
		collectionProjects.calculateMD5(json);
		return collectionProjects;

	}

	/**
	 * Start following a collection.
	 *
	 *@return json
	 */
	public String startFollowingCollection(String collection_id, String access_token) 
	throws Exception {
		// Following is a POST with no body to this URL; a DELETE to the same URL stops it.
		String myurl = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+"/follow?access_token="+access_token;
		return HttpsRequests.sendPost(myurl, null);
	}

	/**
	 * Stop following a collection.
	 *
	 *@return json
	 */
	public String stopFollowingCollection(String collection_id, String access_token) throws Exception {
		String url = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+"/follow?access_token="+access_token;

		URL objectGet = new URL(url);

		URLConnection connection = objectGet.openConnection();
		((HttpURLConnection) connection).setRequestMethod("DELETE");

		BufferedReader in = new BufferedReader(
		new InputStreamReader(connection.getInputStream()));


		String buffer, json = "";
		while((buffer = in.readLine()) != null) {
			json+=buffer;
		}
		in.close();

		return json;
	}

	/**
	 * Update collection title.
	 *
	 *@return json
	 */
	public String updateTitleCollection(String collection_id, String access_token,String newTitle) throws Exception {
		String myurl = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+"?access_token="+access_token;
		// Only the title is form-encoded, and it goes as the body of a PUT.
		String param = "title="+URLEncoder.encode(newTitle, "UTF-8");

		return HttpsRequests.sendPut(myurl, param);
	}

	/**
	 * Create new collection.
	 *
	 *@return json
	 */
	public String createCollection(String access_token, String titleText, String tagsText, String[] projectIDs) throws Exception {
		// The title is URL-encoded but tags go as given. Project ids are comma-joined, so
		// {"12","34"} becomes projects=12,34, and a null array sends an empty projects value.
		String query = "title="+URLEncoder.encode(titleText, "UTF-8")+
		"&tags="+tagsText+
		"&projects="+(projectIDs == null ? "" : TextUtils.join(",", projectIDs));

		String myurl = HttpsRequests.baseUrl() + "/v2/collections?access_token="+access_token;

		return HttpsRequests.sendPost(myurl, query);
	}

	/**
	 * Delete collection.
	 *
	 *@return json
	 */
	public String deleteCollection(String access_token, String collection_id) throws Exception {
		String myurl = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+"?access_token="+access_token;
		return HttpsRequests.sendDelete(myurl);
	}

	/**
	 * Add project to collection.
	 *
	 *@return json
	 */
	public String addProjectToCollection(String access_token, String collection_id, String[] projectIDs) throws Exception {
		// Each project goes in a request of its own; the last answer is returned.
		String myurl = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+
		"/projects?access_token="+access_token;
		String json = "";
		// An empty array sends nothing and returns "", and a null array throws
		// NullPointerException in the loop.
		for (String projectID : projectIDs)
			json = HttpsRequests.sendPost(myurl, "projects="+projectID);
		return json;
	}

	/**
	 * Remove project from collection.
	 *
	 *@return json
	 */
	public String removeProjectFromCollection(String access_token, String collection_id, String project_id) throws Exception {
		// The project id is part of the path, so one DELETE removes one project.
		String myurl = HttpsRequests.baseUrl() + "/v2/collections/"+collection_id+"/projects/"+project_id+
		"?access_token="+access_token;
		return HttpsRequests.sendDelete(myurl);
	}

}

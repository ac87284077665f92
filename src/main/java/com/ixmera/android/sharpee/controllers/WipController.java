package com.ixmera.android.sharpee.controllers;

import com.ixmera.android.sharpee.models.BehanceWip;
import com.ixmera.android.sharpee.models.BehanceWipRevision;
import com.ixmera.android.sharpee.models.BehanceWipRevisionComments;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.android.sharpee.util.SearchParam;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.regex.PatternSyntaxException;


public class WipController {

	public static String FEATURED_DATA = "featured_data";
	public static String APPERECIATIONS = "appereciations";
	public static String VIEWS = "views";
	public static String COMMENTS = "comments";
	public static String PUBLISH_DATE = "publish_date";

	public static String ALL = "all";
	public static String TODAY = "today";
	public static String WEEK = "week";
	public static String MONTH = "month";

	private String searchQuery = "";
	private String sort = "";
	private String time = "today";
	//ALL, TODAY, WEEK, MONTH -> time
	private String page = "1";

	private BehanceWip wip;
	private BehanceWips wips;
	private BehanceWipRevisionComments revisionComments;
	private BehanceWipRevision revisions;

	private String apikey;

	public WipController(String key) {
		apikey = key;
	}

	// Set Method //
	public void setSearchQuery(String query) {
		searchQuery = query;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSearchParams(SearchParam searchParams) {
		setSearchQuery(searchParams.getQuery());
		setSort(searchParams.getFeatured());
		setTime(searchParams.getTime());
	}

	// Fetch Method // 
	public BehanceWips fetchWips() throws Exception {
		wips = null;
		String url = HttpsRequests.baseUrl() + "/v2/wips?api_key=" + apikey;
		
		url = url + "&sort=" + sort;
		url = url + "&time=" + time;
		url = url + "&q=" + URLEncoder.encode(searchQuery, "UTF-8");
		url = (url + "&page=" + page).replaceAll(" ", "%20");

		URL objectGet = new URL(url);

		URLConnection urlConn = objectGet.openConnection();

		BufferedReader bufferReader = new BufferedReader(
				new InputStreamReader(urlConn.getInputStream()));

		String json = "";
		String buffer;

		while ( (buffer = bufferReader.readLine()) != null)
			json += buffer;
		bufferReader.close();

		json = JsonStringHelper.fixImagesFields(json);

		try{
			json = json.replaceAll("revisions\":\\{", "revisions\":[");
			json = json.replaceAll("\"[0-9]{2,9}\"\\:", "");
			json = json.replaceAll("\\},\"owner", "],\"owner");
		} catch (PatternSyntaxException pse) {
			pse.printStackTrace();
		}

		Gson gson = new Gson();
		wips = gson.fromJson(json, BehanceWips.class);
		wips.calculateMD5(json);

		return wips;
	}

	/**
	 * @param number - identifier for wips
	 * @return BehanceWip
	 */
	public BehanceWip fetchWip(String number) throws Exception {
		wip = null;
		String url = HttpsRequests.baseUrl() + "/v2/wips/" + number + "?api_key=" + apikey;
		URL objectGet = new URL(url);

		URLConnection urlConn = objectGet.openConnection();

		BufferedReader bufferReader = new BufferedReader(
				new InputStreamReader(urlConn.getInputStream()));

		String json = "";
		String buffer;

		while ( (buffer = bufferReader.readLine()) != null)
			json += buffer;
		bufferReader.close();

		json = JsonStringHelper.fixImagesFields(json);

		try{
			json = json.replaceAll("revisions\":\\{", "revisions\":[");
			json = json.replaceAll("\"[0-9]{2,9}\"\\:", "");
			json = json.replaceAll("\\},\"owner", "],\"owner");
		} catch (PatternSyntaxException pse) {
			pse.printStackTrace();
		}

		Gson gson = new Gson();
		wip = gson.fromJson(json, BehanceWip.class);
		wip.calculateMD5(json);

		return wip;
	}

	/**
	 * @param wipId - identifier for specific wip
	 * @param revisionId - number of the revision
	 * @return BehanceWipRevision
	 */
	public BehanceWipRevision fetchRevision(String wipId, String revisionId) throws Exception {
		revisions = null;
		String url = HttpsRequests.baseUrl() + "/v2/wips/" + wipId + "/" + revisionId + "?api_key=" + apikey;
		URL objectGet = new URL(url);

		URLConnection urlConn = objectGet.openConnection();

		BufferedReader bufferReader = new BufferedReader(
				new InputStreamReader(urlConn.getInputStream()));

		String json = "";
		String buffer;

		while ((buffer = bufferReader.readLine()) != null)
			json += buffer;
		bufferReader.close();

		json = JsonStringHelper.fixImagesFields(json);

		Gson gson = new Gson();

		revisions = gson.fromJson(json, BehanceWipRevision.class);
		revisions.calculateMD5(json);

		return revisions;
	}

	/**
	 * @param id - wip identifier
	 * @param idrevision - number of the revision
	 * @return BehanceWipRevisionComments
	 */
	public BehanceWipRevisionComments fetchComments(String id,
			String idrevision) throws Exception {
		revisionComments = null;
		String url = (HttpsRequests.baseUrl() + "/v2/wips/" + id + "/" + idrevision + "/comments?api_key=" + apikey).replaceAll(" ", "%20");

		URL objectGet = new URL(url);

		URLConnection urlConn = objectGet.openConnection();

		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(
				urlConn.getInputStream()));

		String json = "";
		String buffer;

		while ( (buffer = bufferReader.readLine()) != null)
			json += buffer;
		bufferReader.close();

		json = JsonStringHelper.fixImagesFields(json);

		Gson gson = new Gson();

		revisionComments = gson.fromJson(json, BehanceWipRevisionComments.class);
		revisionComments.calculateMD5(json);

		return revisionComments;
	}
	
    /**
     * Publish wip comment to behance server.
     * @param access_token - user access token
     * @param wip_id - wip id
     * @param revision_id - revision id
     * @param comment - text comment
     * @return the server response.
     * @throws Exception if there is something wrong.
     */
	public String postComment(String access_token, String wip_id,
			String revision_id, String comment) throws Exception{
		String urlTarget = HttpsRequests.baseUrl() + "/v2/wips/"
					+ wip_id + "/" 
					+ revision_id + "/comments"
					+ "?access_token="
					+ access_token;
		
		String urlParameters = "comment=" + URLEncoder.encode(comment, "UTF-8");

		return HttpsRequests.sendPost(urlTarget, urlParameters);
	}

    /**
     * Sets a new title for the wip.
     * @param access_token - user access token
     * @param wip_id - wip id
     * @param title - title 
     * @return the server response.
     * @throws Exception if there is something wrong.
     */
	public String updateTitleWIP(String access_token, String wip_id, String title) throws Exception{
		String json = "";
		String buffer = "";
		
		String urlParameters = "title=" + URLEncoder.encode(title, "UTF-8");
		URL myurl = new URL(HttpsRequests.baseUrl() + "/v2/wips/"
					+ wip_id
					+ "?access_token="
					+ access_token);
		
		HttpURLConnection con = (HttpURLConnection) myurl.openConnection();

		con.setRequestMethod("POST");
		con.setRequestProperty("Content-length", String.valueOf(urlParameters.length()));
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.setDoOutput(true);
		con.setDoInput(true);

		DataOutputStream output = new DataOutputStream(con.getOutputStream());
		output.writeBytes(urlParameters);
		output.close();

		DataInputStream input = new DataInputStream(con.getInputStream());

		while( (buffer = input.readLine()) != null){
			json += buffer;
		}
		input.close();

		return json;
	}

    /**
     * Deletes wip comment.
     * @param access_token - user access token
     * @param wip_id - wip id
     * @param revision_id - number of the revision.
     * @param comment_id - comment id
     * @return the server response.
     * @throws Exception if there is something wrong.
     */
	public String deleteWIPComment(String access_token, String wip_id,
			String revision_id, String comment_id) throws Exception {

		String json = "";
		String buffer = "";
		
		String url = HttpsRequests.baseUrl() + "/v2/wips/"
				+ wip_id + "/"
				+ revision_id + "/comments/"
				+ comment_id + "?access_token="
				+ access_token;
		
		URL objectGet = new URL(url);

		URLConnection urlConn = objectGet.openConnection();
		((HttpURLConnection) urlConn).setRequestMethod("DELETE");
		
		BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		
		while ( (buffer = bReader.readLine() ) != null){
			json += buffer;
		}
		bReader.close();
		
		return json;
	}
	
    /**
     * Deletes all revisions.
     * @param access_token - user access token
     * @param wip_id - wip id
     * @return the server response.
     * @throws Exception if there is something wrong.
     */
	public String deleteAllRevision(String access_token, String wip_id) throws Exception{
		String json = "";
		String buffer = "";
		
		String url = HttpsRequests.baseUrl() + "/v2/wips/"
				+ wip_id 
				+ "?access_token="
				+ access_token;
		
		URL objectGet = new URL(url);
		
		URLConnection urlConn = objectGet.openConnection();
		((HttpURLConnection) urlConn).setRequestMethod("DELETE");
		
		BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		
		while ((buffer = bReader.readLine() ) != null){
			json += buffer;
		}
		bReader.close();
		
		return json;
	}
	
	/**
     * Delete a specific revision from wip.
     * @param access_token - user access token
     * @param wip_id - wip id
     * @param revision_id - number of the revision
     * @return the server response.
     * @throws Exception if there is something wrong.
	 */

	public String deleteRevision(String access_token, String wip_id, String revision_id) throws Exception {
		
		String json = "";
		String buffer = "";
		
		String url = HttpsRequests.baseUrl() + "/v2/wips/" 
				+ wip_id + "/"
				+ revision_id 
				+ "?access_token="
				+ access_token;
		
		URL objectGet = new URL(url);
		
		URLConnection urlConn = objectGet.openConnection();
		((HttpURLConnection) urlConn).setRequestMethod("DELETE");
		
		BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		
		while ((buffer = bReader.readLine() ) != null){
			json += buffer;
		}
		bReader.close();

		return json;
	}

}

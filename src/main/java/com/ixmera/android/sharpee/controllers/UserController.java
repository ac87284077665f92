/*
 * Requests Behance user data: user search results, single users, a user's projects, works in
 * progress, collections, work experience, followed users and the activity feed; it also follows a
 * user by POST. Each read opens a URLConnection, joins the response lines without line breaks and
 * maps the text with Gson into a model class. Most reads first pass the text through
 * fixImagesFields and further string or regex rewrites that reshape it for the model classes, and
 * most then call calculateMD5 with the rewritten text. Only fetchUsers reads the search fields
 * stored by the setters and setSearchParams; the other methods take ids, names, pages or tokens as
 * arguments.
 */
package com.ixmera.android.sharpee.controllers;

import com.ixmera.android.sharpee.basemodels.Data;
import com.ixmera.android.sharpee.basemodels.Singledata;
import com.ixmera.android.sharpee.models.BehanceActivityFeed;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.models.BehanceUser;
import com.ixmera.android.sharpee.models.BehanceUserWork_experience;
import com.ixmera.android.sharpee.models.BehanceUsers;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.android.sharpee.util.SearchParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.PatternSyntaxException;

/**
 * User-side Behance v2 requests. Filter state is per instance. Fetches throw on failure; some
 * print the error first.
 */
public class UserController {
	
	public static String FEATURED_DATA = "";
	public static String APPERECIATIONS = "appereciations";
	public static String VIEWS = "views";
	public static String COMMENTS = "comments";
	public static String PUBLISH_DATE = "publish_date";
	
	public static String ALL = "all";
	public static String TODAY = "today";
	public static String WEEK = "week";
	public static String MONTH = "month";
	/**
	 * Sent as api_key on most reads and as client_id in getListOfWhoIsFollowingUser; the activity
	 * feed and follow calls use an access_token argument instead.
	 */
	private String apikey;
	private BehanceUsers users;
	private BehanceUser user;
	private BehanceProjects projects;
	private BehanceWips wips;
	private BehanceCollections collections;
	private BehanceUserWork_experience work_experience;
	private String searchQuery = "";
	private String sort = "";
	private String fields = "";
	private String country = "";
	/**
	 * Only fetchUsers reads this; the other paged fetches take their page as an argument.
	 */
	private String page = "1";
	private BehanceUsers followedUsers;
	public UserController(String key){
		this.apikey = key;
	}
	public void setSearchQuery(String toSearch){
		this.searchQuery = toSearch;
	}
	
	public void setSort(String toSort){
		this.sort = toSort;
	}
	
	public void setCountry(String _country){
		this.country = _country; 
	}
	
	public void setFields(String _fields){
		this.fields = _fields;
	}
	
	public void setPage(String _page){
		this.page = _page;
	}
	/**
	 * Copies four values; there is no time field here, and the page keeps whatever setPage last
	 * stored.
	 */
	public void setSearchParams(SearchParam params)
	{
		setSearchQuery(params.getQuery());
		setSort(params.getFeatured());
		setFields(params.getField());
		setCountry(params.getCountry());
	}
	/**
	 * Every filter goes into the URL even at its initial value, under the parameter name fields,
	 * plural. Spaces are encoded afterwards, so country "New York" is sent as country=New%20York.
	 * The result is kept in the users field, which stays null if the call throws.
	 */
	public BehanceUsers fetchUsers() throws Exception
	{		
		users = null;
		
		String str_url = HttpsRequests.baseUrl() + "/v2/users?api_key="+this.apikey;
		str_url += "&sort="+this.sort;
		str_url += "&fields="+this.fields;
		str_url += "&q="+URLEncoder.encode(this.searchQuery, "UTF-8");
		str_url += "&country="+this.country;
		str_url += "&page="+this.page;
		str_url = str_url.replaceAll(" ", "%20");
		URL objectGet = new URL(str_url);
		System.out.println(str_url);
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
		{
			value += inputLine;
		}
		in.close();

		value = JsonStringHelper.fixImagesFields(value);
        Gson gson = new Gson();
        
        users = gson.fromJson(value, BehanceUsers.class);
        users.calculateMD5(value);
		return users;
	}

	
	
	public BehanceUser fetchUser(String id) throws Exception{
		user = null;
		String str_url = HttpsRequests.baseUrl() + "/v2/users/"+ id +"?api_key="+this.apikey;
		URL objectGet = new URL(str_url);
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
			value += inputLine;
		in.close();

		value = JsonStringHelper.fixImagesFields(value);
        // Replaces every occurrence of sections anywhere in the text, including inside string
        // values, so a "sections" key reaches Gson as "sec".
        value = value.replace("sections", "sec");
        System.out.println(value);
        // A Gson failure is printed and rethrown, so the caller still receives the exception.
        try{
	        Gson gson = new Gson();
	        
	        user = gson.fromJson(value, BehanceUser.class);
        }catch (Exception w){
        	w.printStackTrace();
        	throw w;
        }
        user.calculateMD5(value);
		return user;	
	}
	
	/**
	 * Ignores the stored search fields; the page comes from the argument and is appended raw, and
	 * the body is printed to standard output before mapping.
	 */
	public BehanceProjects fetchProjects(String id, String _page) throws Exception
	{		
		projects = null;
		String str_url = HttpsRequests.baseUrl() + "/v2/users/"+ id +"/projects?api_key="+this.apikey;
		str_url += "&page="+_page;
		URL objectGet = new URL(str_url);
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
		{
			value += inputLine;
		}
		in.close();
		value = JsonStringHelper.fixImagesFields(value);
		System.out.print(value);
        Gson gson = new Gson();
        projects = gson.fromJson(value, BehanceProjects.class);
        projects.calculateMD5(value);
		return projects;
	}
	
	public BehanceWips fetchWips(String id, String _page) throws Exception 
	{
		wips = null;
		String str_url = HttpsRequests.baseUrl() + "/v2/users/"+ id +"/wips?api_key="+this.apikey;
		str_url += "&page="+_page;
		URL objectGet = new URL(str_url);
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
		{
			value += inputLine;
		}
		in.close();

		value = JsonStringHelper.fixImagesFields(value);
        try{
        	// Turn the id-keyed "revisions" object into a JSON array
        	value = value.replaceAll("revisions\":\\{", "revisions\":[");
        	// Removes every quoted key of two to nine digits, together with its colon, anywhere in
        	// the body, so "revisions":{"123":{...},"4567":{...}} becomes
        	// "revisions":[{...},{...}}.
        	value = value.replaceAll("\"[0-9]{2,9}\"\\:", "");
        	// Turns each }, that comes right before "owner into ], which closes the array opened
        	// above: ...}},"owner becomes ...}],"owner.
        	value = value.replaceAll("\\},\"owner", "],\"owner");
        }catch (PatternSyntaxException pse)
        {
        	pse.printStackTrace();
        }
        
        
        Gson gson = new Gson();
        
        wips = gson.fromJson(value, BehanceWips.class);
        wips.calculateMD5(value);
		return wips;
	}

	/**
	 * On any failure the trace is printed and the exception passed on. Spaces in the name are
	 * encoded as %20.
	 */
	public BehanceCollections fetchCollections(String name, String _page) throws Exception
	{
		collections = null;
		String str_url = "";
		try {
			str_url = HttpsRequests.baseUrl() + "/v2/users/"+ name +"/collections?api_key="+this.apikey;
			str_url += "&page="+_page;
			str_url = str_url.replaceAll(" ", "%20");
			URL objectGet = new URL(str_url);
			URLConnection yc = objectGet.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			String inputLine = "";
			String value = "";
			
			while ((inputLine = in.readLine()) != null) 
			{
				value += inputLine;
			}
			in.close();
			value = JsonStringHelper.fixImagesFields(value);
			// Drop the project ids listed in "latest_projects"
			value = value.replaceAll("latest_projects\\\":\\[[0-9,]+", "latest_projects\":\\[");
	        Gson gson = new Gson();
	        collections = gson.fromJson(value, BehanceCollections.class);
	        collections.calculateMD5(value);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return collections;	
	}
	
	/**
	 * Skips fixImagesFields and every rewrite, so the joined text is mapped and passed to
	 * calculateMD5 exactly as read.
	 */
	public BehanceUserWork_experience fetchWorkExperience(String id) throws Exception
	{
		work_experience = null;
		String str_url = HttpsRequests.baseUrl() + "/v2/users/"+ id +"/work_experience?api_key="+this.apikey;
		URL objectGet = new URL(str_url);
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
		{
			value += inputLine;
		}
		in.close();

        Gson gson = new Gson();
       
        work_experience = gson.fromJson(value, BehanceUserWork_experience.class);   
        work_experience.calculateMD5(value);
		return work_experience;	
	}
	
	public String startFollowingUser(String access_token, String user) throws Exception
	{
		String str_url = HttpsRequests.baseUrl() + "/v2/users/" + user + "/follow?access_token=" +  access_token;
		// Posts to the follow path with the access token both in the query string and as the
		// request body.
		return HttpsRequests.sendPost(str_url, access_token);
		
	}
	
	/**
	 * Uses a client_id parameter instead of api_key. Failures are printed and passed on to the caller.
	 */
	public BehanceUsers getListOfWhoIsFollowingUser(String userId) throws Exception
	{
		String value = "";
		String str_url = HttpsRequests.baseUrl() + "/v2/users/" + userId + "/following?client_id=" + apikey;
		
		try {
			URL objectGet = new URL(str_url);
			URLConnection yc = objectGet.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			String inputLine = "";
			while ((inputLine = in.readLine()) != null) 
			{
				value += inputLine;
			}
			in.close();
			value = JsonStringHelper.fixImagesFields(value);
			// The list comes under "following"; BehanceUsers expects "users"
			value = value.replace("\"following\":", "\"users\":"); 
			
	        Gson gson = new Gson();
			followedUsers = gson.fromJson(value, BehanceUsers.class);
			
		} catch (Exception w) {
			w.printStackTrace();
			throw w;
		}
		// calculateMD5 gets the text as rewritten inside the try block.
		followedUsers.calculateMD5(value);
		return followedUsers;		
	}
	
	
	public BehanceActivityFeed fetchActivityFeed(String access_token, String offset_ts) throws Exception{
		BehanceActivityFeed activityFeed;
		// The offset_ts value is appended raw, and a null value gives an empty parameter,
		// offset_ts=.
		String str_url = HttpsRequests.baseUrl() + "/v2/activity?access_token="+ access_token + "&offset_ts=" + (offset_ts == null ? "" : offset_ts);
		URL objectGet = new URL(str_url);
		URLConnection yc = objectGet.openConnection();
	     BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
	     String inputLine = "";
		 String value = "";
         while ((inputLine = in.readLine()) != null) 
        	value += inputLine;
         in.close();
         
         value = JsonStringHelper.fixImagesFields(value);
         // Cut out the part after "data": without its last 18 characters
         String[] tmp = value.split("\"data\":");
         // split cuts at every "data":, so tmp[1] is the text after the first occurrence, up to
         // the second one if there is one. A body without "data": makes tmp[1] throw
         // ArrayIndexOutOfBoundsException, and fewer than 18 characters make substring throw. With
         // 118 characters after "data":, the first 100 are kept.
         String result = tmp[1].substring(0, (tmp[1].length() - 18));
         
         Gson gson = new Gson();
      
         // The body is mapped twice: once whole into the feed, and once, as the cut-out part, into
         // a collection of Singledata through a TypeToken, which carries the generic type that a
         // plain Class cannot.
         activityFeed = gson.fromJson(value, BehanceActivityFeed.class);
         Type collectionType = new TypeToken<Collection<Singledata>>(){}.getType();
         Collection<Singledata> entries = gson.fromJson(result, collectionType);
         ArrayList<Singledata> entryList = new ArrayList<Singledata>(entries);
         // Only the first data entry receives the parsed list; any other entries keep what Gson
         // gave them. An empty feed gets one entry to hold its empty list.
         if (activityFeed.getActivity().getData().isEmpty())
        	 activityFeed.getActivity().getData().add(new Data());
         activityFeed.getActivity().getData().get(0).setSingledata(entryList);
         
         return activityFeed;
	}
}

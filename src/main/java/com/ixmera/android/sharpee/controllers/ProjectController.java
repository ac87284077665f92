/*
 * Builds Behance v2 project URLs, reads each GET response into one string and maps it with Gson
 * into BehanceProjects, BehanceProject or BehanceProjectComments, and sends view, appreciation and
 * comment POSTs through HttpsRequests. The setters and setSearchParams only store filter values
 * that fetchProjects reads later, so they must run before it. The single-project and comment
 * fetches take their id as an argument instead. Every fetch joins the response lines without line
 * breaks and passes the text through JsonStringHelper.fixImagesFields before Gson sees it.
 * fetchProjects and fetchProjectComments then hand that patched text to calculateMD5.
 */
package com.ixmera.android.sharpee.controllers;

import android.util.Log;

import com.ixmera.android.sharpee.models.BehanceProject;
import com.ixmera.android.sharpee.models.BehanceProjectComments;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.android.sharpee.util.SearchParam;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ProjectController {
	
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
	 * Sent as api_key on the three GET requests; the write calls below take an access_token
	 * argument instead.
	 */
	private String apikey;
	private String searchQuery = "";
	private String sort = "";
	private String fields = "";
	private String country = "";
	private String time = "";
	/**
	 * Kept as text and appended as is; the value "0" makes fetchProjects leave the page parameter
	 * out.
	 */
	private String page = "1";
	private BehanceProjects projects;
	private BehanceProject project;
	private BehanceProjectComments comments;
	public ProjectController(String key){
		this.apikey = key;
	}
	public void setSearchQuery(String toSearch){
		this.searchQuery = toSearch;
	}
	
	public void setSort(String toSort){
		this.sort = toSort;
	}
	
	public void setTime(String _time){
		this.time = _time;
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
	 * Copies five SearchParam values, with getFeatured becoming the sort value; the page is not
	 * among them and keeps whatever setPage last stored.
	 */
	public void setSearchParams(SearchParam params)
	{
		setCountry(params.getCountry());
		setFields(params.getField());
		setSearchQuery(params.getQuery());
		setSort(params.getFeatured());
		setTime(params.getTime());
	}
	/**
	 * The result is also kept in the projects field, which is cleared first, so a call that throws
	 * leaves that field null.
	 */
	public BehanceProjects fetchProjects() throws Exception
	{		
		projects = null;
		
		String str_url = HttpsRequests.baseUrl() + "/v2/projects?api_key="+this.apikey;
		str_url += "&sort="+this.sort;
		str_url += "&time="+this.time;
		str_url += "&country="+this.country;
		// The parameter here is named field, singular; this and the other filter values are not
		// URL-encoded, so a value such as "graphic design" only becomes graphic%20design through
		// the replaceAll below.
		str_url += "&field="+this.fields;
		str_url += "&q="+URLEncoder.encode(this.searchQuery, "UTF-8");
		
		// Page "0" means no page parameter
		if (!page.equals("0"))
			str_url += "&page="+this.page;
		// The query is encoded above ("red car" becomes "q=red+car"); spaces in the other values
		// are encoded here.
		str_url = str_url.replaceAll(" ", "%20");
		URL objectGet = new URL(str_url);
		Log.v("PATH", str_url);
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
        
        projects = gson.fromJson(value, BehanceProjects.class);
        // calculateMD5 receives the text after fixImagesFields, not the raw response.
        projects.calculateMD5(value);
		return projects;
	}
	
	
	/**
	 * The id goes into the path as given, so id 123 gives /v2/projects/123?api_key=...; no search
	 * filters or page apply, and unlike the list fetches it does not call calculateMD5.
	 */
	public BehanceProject fetchProject(String id) throws Exception
	{		
		project = null;
		Log.v("ID", id);
		URL objectGet = new URL(HttpsRequests.baseUrl() + "/v2/projects/"+ id +"?api_key="+this.apikey);
		
		
		URLConnection yc = objectGet.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine = "";
		String value = "";
		
		while ((inputLine = in.readLine()) != null) 
		{
			value += inputLine;
		}
		in.close();

		// Empty "sizes" arrays are turned into objects so Gson can map them
		value = JsonStringHelper.fixImagesFields(value).replaceAll("\"sizes\":\\[\\]", "\"sizes\":{}");
        Gson gson = new Gson();
        
        project = gson.fromJson(value, BehanceProject.class);
        // setEmbedAll is called on every module of the parsed project; the loop needs getProject
        // and getModules to return non-null values, otherwise a NullPointerException reaches the
        // caller.
        for (int i = 0; i < project.getProject().getModules().size(); i++)
        	project.getProject().getModules().get(i).setEmbedAll();
		return project;
	}
	
	/**
	 * Same read-and-map steps as fetchProject but without the sizes rewrite; the result is also
	 * held in the comments field.
	 */
	public BehanceProjectComments fetchProjectComments(String id) throws Exception
	{		
		comments = null;
		String str_url = HttpsRequests.baseUrl() + "/v2/projects/"+ id +"/comments?api_key="+this.apikey;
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
        Gson gson = new Gson();
        comments = gson.fromJson(value, BehanceProjectComments.class);
        comments.calculateMD5(value);
		return comments;
	}
	
	public String recordView(String project_id, String access_token) throws Exception
	{
		String str_url = HttpsRequests.baseUrl() + "/v2/projects/" + project_id + "/view?access_token=" + access_token;
		// The POST has a null body, and the string from sendPost is returned to the caller.
		return HttpsRequests.sendPost(str_url, null);
	}
	
	public String recordAppreciation(String project_id, String access_token) throws Exception
	{
		String str_url = HttpsRequests.baseUrl() + "/v2/projects/" + project_id + "/appreciate?access_token=" + access_token;
		return HttpsRequests.sendPost(str_url, null);
	}
	
	public String postComment(String project_id, String access_token, String commentaryString) throws Exception
	{
		String str_url = HttpsRequests.baseUrl() + "/v2/projects/" + project_id + "/comments?access_token=" + access_token;
		// The comment text is form-encoded as UTF-8, so "Nice work!" is sent as
		// comment=Nice+work%21.
		return HttpsRequests.sendPost(str_url, "comment="+URLEncoder.encode(commentaryString, "UTF-8"));
	}

}

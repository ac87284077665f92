/*
 * Fetches one page of a project search. setBehanceModel gives a new ProjectController the
 * inherited searchParam and the page number, then stores the result of fetchProjects in
 * behanceModel. Because fetchProjects takes no arguments, these setters are the only way the query
 * reaches the controller.
 */
package com.ixmera.android.sharpee.connection.project;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceProjectsData extends GetBehanceData {

	private ProjectController projectController;
	/**
	 * The default of 1 never survives, because the constructor always overwrites it with its
	 * argument.
	 */
	private int page = 1;

	public GetBehanceProjectsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_PROJECTS);
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		projectController = new ProjectController(APIkey);
		projectController.setSearchParams(searchParam);
		// The page is sent as a string, so page 3 becomes "3".
		projectController.setPage(String.valueOf(page));
		behanceModel = projectController.fetchProjects();
	}
}

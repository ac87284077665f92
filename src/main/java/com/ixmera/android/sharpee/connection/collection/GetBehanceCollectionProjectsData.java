/*
 * Fetches one page of the projects in a collection and delivers the resulting model through
 * GetBehanceData under the GET_BEHANCE_COLLECTION_PROJECTS code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceCollectionProjectsData extends GetBehanceData {

	private CollectionController collectionController;
	private int page = 1;
	private String id;

	public GetBehanceCollectionProjectsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			String id, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_COLLECTION_PROJECTS);
		this.page = page;
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// The page is passed as text, so 2 becomes "2", and it is set on the fresh controller
		// before the fetch; searchParam is never applied here, unlike in
		// GetBehanceCollectionsData.
		collectionController.setPage(String.valueOf(page));
		behanceModel = collectionController.fetchCollectionProjects(id);
	}

}

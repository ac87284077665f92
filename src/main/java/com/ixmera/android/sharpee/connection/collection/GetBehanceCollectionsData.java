/*
 * Fetches one page of collections that match the given search parameters and delivers the
 * resulting model through GetBehanceData under the GET_BEHANCE_COLLECTIONS code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceCollectionsData extends GetBehanceData {

	private CollectionController collectionController;
	private int page = 1;

	public GetBehanceCollectionsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, int page) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_COLLECTIONS);
		this.page = page;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Search parameters and page are both set on the newly created controller before
		// fetchCollections, so each task starts with no settings left over from an earlier
		// request.
		collectionController.setSearchParams(searchParam);
		collectionController.setPage(String.valueOf(page));
		behanceModel = collectionController.fetchCollections();
	}

}

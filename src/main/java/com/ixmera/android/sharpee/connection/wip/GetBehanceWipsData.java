/*
 * Fetches one page of works in progress: setBehanceModel configures a new WipController with the
 * inherited search parameters and the page number, then stores what fetchWips returns in the
 * inherited behanceModel.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceWipsData extends GetBehanceData {

	private WipController wipController;
	private int page = 1;

	public GetBehanceWipsData(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, int page) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.GET_BEHANCE_WIPS);
		this.page=page;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		wipController.setSearchParams(searchParam);
		// The int page becomes text by concatenation, so page 3 is passed as "3". It must be set
		// before fetchWips runs.
		wipController.setPage(""+page);
		behanceModel = wipController.fetchWips();
	}

}

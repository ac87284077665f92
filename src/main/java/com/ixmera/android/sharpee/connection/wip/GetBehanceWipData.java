/*
 * Fetches one work in progress by id: setBehanceModel builds a WipController from the inherited
 * APIkey and stores what fetchWip returns in the inherited behanceModel field.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceWipData extends GetBehanceData {

	private String id;
	private WipController wipController;

	public GetBehanceWipData(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id) {
		// The searchParams go only to the superclass; the fetch itself uses just the id.
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.GET_BEHANCE_WIP);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		behanceModel = wipController.fetchWip(id);
	}

}

/*
 * Fetches one revision of a work in progress: setBehanceModel hands the stored work id and
 * revision id to fetchRevision on a new WipController and keeps the result as the inherited
 * behanceModel.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceWipRevisionData extends GetBehanceData {

	private String id, revisionId;
	private WipController wipController;

	public GetBehanceWipRevisionData(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id, String revisionId) {
		// The controller gets only the API key for this read, not an access token.
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.GET_BEHANCE_WIP_REVISIONS);
		this.id = id;
		this.revisionId = revisionId;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		behanceModel = wipController.fetchRevision(id, revisionId);
	}

}

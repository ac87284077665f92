/*
 * Fetches the comments on one revision of a work in progress: the constructor keeps the work and
 * revision ids, and setBehanceModel stores the result of fetchComments in the inherited
 * behanceModel field.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceWipRevisionCommentsData extends GetBehanceData {

	private String id, revisionId;
	private WipController wipController;

	public GetBehanceWipRevisionCommentsData(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id, String revisionId) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.GET_BEHANCE_WIP_REVISIONS_COMMENTS);
		this.id = id;
		this.revisionId = revisionId;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		// A fresh WipController is built from the inherited APIkey on each call and replaces any
		// earlier one.
		wipController  = new WipController(APIkey);
		behanceModel = wipController.fetchComments(id, revisionId);
	}

}

/*
 * Deletes one revision of a work in progress: the constructor keeps the work id, revision id and
 * access token, and setBehanceModel passes them, token first, to a new WipController built from
 * the inherited APIkey.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class DeleteBehanceWipRevision extends GetBehanceData {

	private String id, accessToken, revisionId;
	private WipController wipController;

	public DeleteBehanceWipRevision(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id, String revisonId, String accessToken) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.DELETE_BEHANCE_WIP_REVISION);
		this.id = id;
		this.revisionId=revisonId;
		this.accessToken=accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		// The argument order differs from the constructor's (id, revisionId, accessToken), and no
		// behanceModel is assigned from this call.
		wipController.deleteRevision(accessToken, id, revisionId);
	}

}

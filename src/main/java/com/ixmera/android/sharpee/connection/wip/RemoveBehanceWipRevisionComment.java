/*
 * Removes one comment from a revision of a work in progress: the constructor keeps the work,
 * revision and comment ids plus the access token, and setBehanceModel passes them to
 * deleteWIPComment on a new WipController built from the inherited APIkey.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class RemoveBehanceWipRevisionComment extends GetBehanceData {

	private String id, revisionId, accessToken, commentId;
	private WipController wipController;

	public RemoveBehanceWipRevisionComment(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id,String revisionId,
										  String accessToken,String commentId) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.REMOVE_BEHANCE_WIP_REVISION_COMMENT);
		this.id = id;
		this.revisionId=revisionId;
		this.accessToken=accessToken;
		this.commentId=commentId;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		// The access token leads and the comment id closes the argument list; nothing is stored in
		// behanceModel.
		wipController.deleteWIPComment(accessToken,id,revisionId,commentId);
	}

}

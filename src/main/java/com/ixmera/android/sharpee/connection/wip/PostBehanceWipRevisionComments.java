/*
 * Posts a comment on one revision of a work in progress: the constructor keeps the work id,
 * revision id, access token and comment text, and setBehanceModel sends them to postComment on a
 * new WipController built from the inherited APIkey.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class PostBehanceWipRevisionComments extends GetBehanceData {

	private String id, revisionId, accessToken, comment;
	private WipController wipController;

	public PostBehanceWipRevisionComments(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id,String revisionId,
										  String accessToken,String comment) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.POST_BEHANCE_WIP_REVISION_COMMENT);
		this.id = id;
		this.revisionId=revisionId;
		this.accessToken=accessToken;
		this.comment=comment;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		// The token goes first here, unlike in the constructor, and behanceModel is not assigned
		// from the post.
		wipController.postComment(accessToken,id,revisionId,comment);
	}

}

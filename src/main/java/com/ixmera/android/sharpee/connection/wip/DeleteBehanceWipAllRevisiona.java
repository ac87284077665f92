/*
 * Deletes every revision of one work in progress: the constructor keeps the work id and access
 * token, and setBehanceModel builds a fresh WipController from the inherited APIkey and passes
 * both to deleteAllRevision.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class DeleteBehanceWipAllRevisiona extends GetBehanceData {

	private String id, accessToken;
	private WipController wipController;

	public DeleteBehanceWipAllRevisiona(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id, String accessToken) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.DELETE_BEHANCE_WIP_ALL_REVISION);
		this.id = id;
		this.accessToken=accessToken;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		// A new controller is made on each call, and no behanceModel is assigned from this
		// deletion.
		wipController  = new WipController(APIkey);
		wipController.deleteAllRevision(accessToken, id);
	}

}

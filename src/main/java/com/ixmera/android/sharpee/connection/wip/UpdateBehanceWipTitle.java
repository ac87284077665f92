/*
 * Renames a work in progress: the constructor keeps the work id, access token and new title, and
 * setBehanceModel sends them to updateTitleWIP on a new WipController built from the inherited
 * APIkey.
 */
package com.ixmera.android.sharpee.connection.wip;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class UpdateBehanceWipTitle extends GetBehanceData {

	private String id, accessToken, title;
	private WipController wipController;

	public UpdateBehanceWipTitle(SharpeeInterface sharpeeInterface,
						  SearchParam searchParams, String APIkey, String id, String accessToken, String title) {
		super(sharpeeInterface, searchParams, APIkey, BehanceModel.UPDATE_TITLE_BEHANCE_WIP);
		this.id = id;
		this.accessToken=accessToken;
		this.title=title;
	}

	@Override
	protected void setBehanceModel() throws Exception{
		wipController  = new WipController(APIkey);
		// The controller gets the token before the id, the title goes as given, and no
		// behanceModel is assigned here.
		wipController.updateTitleWIP(accessToken, id, title);
	}

}

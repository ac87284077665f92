/*
 * Creates one collection from a title, tags and project IDs with the user's access token, using
 * GetBehanceData's progress, error and callback steps under the CREATE_BEHANCE_COLLECTION code.
 */
package com.ixmera.android.sharpee.connection.collection;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class CreateBehanceCollection extends GetBehanceData {

	private CollectionController collectionController;

	private String accessToken;
	private String title;
	private String tags;
	private String[] projectsIDs;

	public CreateBehanceCollection(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey,
			String accessToken, String title, String tags, String[] projectsIDs) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.CREATE_BEHANCE_COLLECTION);
		this.accessToken = accessToken;
		this.title = title;
		this.tags = tags;
		this.projectsIDs = projectsIDs;
	}

	@Override
	protected void setBehanceModel() throws Exception {
		collectionController = new CollectionController(APIkey);
		// Nothing from createCollection is stored, so on success setData receives the model built
		// in the base constructor, carrying only its code and success flag.
		collectionController.createCollection(accessToken, title, tags, projectsIDs);
	}

}

/*
 * Gathers all collections of one user by walking the paged collection listing. setBehanceModel
 * calls getData repeatedly; getData fetches the page named by the page field. Each batch is
 * appended into one BehanceCollections tagged as own collections, and the combined object finally
 * replaces behanceModel.
 */
package com.ixmera.android.sharpee.connection.user;

import android.util.Log;

import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.util.SearchParam;

public class GetBehanceUserAllCollectionsData extends GetBehanceData {

	private UserController userController;
	/**
	 * Starts at 1 and is advanced inside the loop but never reset, so a second setBehanceModel
	 * call on the same instance would begin after the last page already fetched.
	 */
	private int page = 1;
	private String id;

	public GetBehanceUserAllCollectionsData(SharpeeInterface sharpeeInterface, SearchParam searchParam, String APIkey, String id) {
		super(sharpeeInterface, searchParam, APIkey, BehanceModel.GET_BEHANCE_USER_ALL_COLLECTIONS);
		this.id = id;
	}

	@Override
	protected void setBehanceModel() throws Exception {

		BehanceCollections behanceCollections = new BehanceCollections();
		boolean loadMore = true;
		// Fetch page after page until one returns fewer than 10 collections
		do {

			BehanceCollections tempData = getData();
			// For example, pages of 10, 10 and 4 collections give three fetches and 24
			// collections, leaving page at 4. If a full page is followed by an empty one, that
			// empty fetch ends the loop.
			if (tempData.getCollections().size() < 10)
				loadMore = false;

			// The batch is appended before the loop tests loadMore, so the short final page is
			// still kept.
			behanceCollections.appendCollections(tempData.getCollections(), BehanceCollections.TYPES.OWN_COLLECTIONS.ordinal());
			page++;
			Log.v("PAGE", String.valueOf(page));
		} while (loadMore);
		// getData left only the last single page in behanceModel, so this assignment is what
		// exposes the combined result.
		behanceModel = behanceCollections;

	}

	private BehanceCollections getData() throws Exception {
		userController = new UserController(APIkey);
		// Writes the page into the inherited field as well as returning it. The cast relies on
		// fetchCollections producing a BehanceCollections.
		behanceModel = userController.fetchCollections(id, String.valueOf(page));
		return (BehanceCollections) behanceModel;
	}

}

/*
 * Response wrapper holding one collection, read from the collection key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Collection;

public class BehanceCollection extends BehanceModel {

	private Collection collection;

	public Collection getCollection() {
		return collection;
	}
}

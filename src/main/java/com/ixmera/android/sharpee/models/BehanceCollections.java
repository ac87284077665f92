package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Collection;

import java.util.ArrayList;

public class BehanceCollections extends BehanceData {

	/** Where a list of collections comes from. */
	public static enum TYPES {
		OWN_COLLECTIONS
	};

	private ArrayList<Collection> collections;

	public ArrayList<Collection> getCollections() {
		return collections;
	}

	@Override
	public int getSIZE() {
		return collections == null ? 0 : collections.size();
	}

	/** Adds list to this object's collections; type is a TYPES ordinal telling where they come from. */
	public void appendCollections(ArrayList<Collection> list, int type) {
		if (collections == null)
			collections = new ArrayList<Collection>();
		if (list != null)
			collections.addAll(list);
	}

	@Override
	public void appendData(BehanceModel page) {
		if (collections == null)
			collections = new ArrayList<Collection>();
		if (page instanceof BehanceCollections && ((BehanceCollections) page).collections != null)
			collections.addAll(((BehanceCollections) page).collections);
	}
}

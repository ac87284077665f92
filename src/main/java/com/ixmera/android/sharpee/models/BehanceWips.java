/*
 * One page of wips. appendData copies a later page's wips into this list; a page of another class,
 * such as BehanceProjects, is ignored without error.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Wip;

import java.util.ArrayList;

public class BehanceWips extends BehanceData {

	private ArrayList<Wip> wips;

	public ArrayList<Wip> getWips() {
		return wips;
	}

	@Override
	public int getSIZE() {
		return wips == null ? 0 : wips.size();
	}

	@Override
	public void appendData(BehanceModel page) {
		if (wips == null)
			wips = new ArrayList<Wip>();
		if (page instanceof BehanceWips && ((BehanceWips) page).wips != null)
			wips.addAll(((BehanceWips) page).wips);
	}
}

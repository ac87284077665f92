/*
 * Response wrapper for one wip revision, read from the revision key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Revision;

public class BehanceWipRevision extends BehanceModel {

	private Revision revision;

	public Revision getRevision() {
		return revision;
	}
}

/*
 * Response wrapper holding one work in progress under the wip key.
 */
package com.ixmera.android.sharpee.models;

import com.ixmera.android.sharpee.basemodels.Wip;

public class BehanceWip extends BehanceModel {

	private Wip wip;

	public Wip getWip() {
		return wip;
	}
}

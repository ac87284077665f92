package com.ixmera.android.sharpee.models;

/**
 * A paged list model: later pages are appended into the first one, which the adapters hold.
 */
public abstract class BehanceData extends BehanceModel {

	public abstract void appendData(BehanceModel page);
}

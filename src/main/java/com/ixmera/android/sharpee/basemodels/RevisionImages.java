/*
 * The same revision picture at four sizes, each a RevisionImage keyed by its size name in the
 * JSON; a size the response omits stays null.
 */
package com.ixmera.android.sharpee.basemodels;

public class RevisionImages {

	private RevisionImage thumbnail;
	private RevisionImage thumbnail_sm;
	private RevisionImage normal_resolution;
	private RevisionImage high_definition;

	public RevisionImage getThumbnail() {
		return thumbnail;
	}

	public RevisionImage getThumbnail_sm() {
		return thumbnail_sm;
	}

	public RevisionImage getNormal_resolution() {
		return normal_resolution;
	}

	public RevisionImage getHigh_definition() {
		return high_definition;
	}
}

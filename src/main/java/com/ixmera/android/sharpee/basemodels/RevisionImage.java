/*
 * One revision image: its address and pixel size; width and height stay 0 when absent.
 */
package com.ixmera.android.sharpee.basemodels;

public class RevisionImage {

	private String url;
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

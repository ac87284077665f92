/*
 * Bean holding three String values, two keyed by a maximum size number and one named original;
 * each stays null until set.
 */
package com.ixmera.android.sharpee.basemodels;

public class Sizes {
	private String max_1240;
	private String max_1920;
	private String original;

	public String getMax_1240() {
		return max_1240;
	}

	public void setMax_1240(String max_1240) {
		this.max_1240 = max_1240;
	}

	public String getMax_1920() {
		return max_1920;
	}

	public void setMax_1920(String max_1920) {
		this.max_1920 = max_1920;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

}

/*
 * Bean holding four String values, one per numbered size key; the class only stores and returns
 * them, and each field stays null until its setter is called.
 */
package com.ixmera.android.sharpee.basemodels;

public class Covers {
	private String size115;
	private String size202;
	private String size230;
	private String size404;

	public String getSize115() {
		return size115;
	}

	public void setSize115(String size115) {
		this.size115 = size115;
	}

	public String getSize202() {
		return size202;
	}

	public void setSize202(String size202) {
		this.size202 = size202;
	}

	public String getSize230() {
		return size230;
	}

	public void setSize230(String size230) {
		this.size230 = size230;
	}

	public String getSize404() {
		return size404;
	}

	public void setSize404(String size404) {
		this.size404 = size404;
	}

}

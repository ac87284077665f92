/*
 * Bean holding six String values keyed by the number in each field name; no method validates,
 * converts or links them, so each getter returns exactly what its setter last received, or null if
 * it was never set.
 */
package com.ixmera.android.sharpee.basemodels;

/**
 * Shares the size115 key with Covers, but no code connects the two classes.
 */
public class Images {
	private String size115;
	private String size129;
	private String size138;
	private String size32;
	private String size50;
	private String size78;

	public String getSize115() {
		return size115;
	}

	public void setSize115(String size115) {
		this.size115 = size115;
	}

	public String getSize129() {
		return size129;
	}

	public void setSize129(String size129) {
		this.size129 = size129;
	}

	public String getSize138() {
		return size138;
	}

	public void setSize138(String size138) {
		this.size138 = size138;
	}

	public String getSize32() {
		return size32;
	}

	public void setSize32(String size32) {
		this.size32 = size32;
	}

	public String getSize50() {
		return size50;
	}

	public void setSize50(String size50) {
		this.size50 = size50;
	}

	public String getSize78() {
		return size78;
	}

	public void setSize78(String size78) {
		this.size78 = size78;
	}

}

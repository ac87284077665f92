/*
 * Shared base of the response models. It carries the request code and success flag (set through
 * setCode and setSuccess), a page size that the list subclasses override, and an MD5 helper for
 * JSON text. Each subclass adds fields named after the response keys for Gson to fill. Gson also
 * fills superclass fields, so a JSON key named code or success would set these two as well.
 */
package com.ixmera.android.sharpee.models;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Base of every Behance response. code names the request that produced it and success is set once
 * it arrived; Gson-built models keep code 0, which no request code uses.
 */
public class BehanceModel {

	/**
	 * Request codes numbered 1 to 37 without gaps; they tell which call a result answers, so a new
	 * code needs an unused number other than 0.
	 */
	public static final int GET_BEHANCE_PROJECTS = 1;
	public static final int GET_BEHANCE_PROJECT = 2;
	public static final int GET_BEHANCE_PROJECT_COMMENTS = 3;
	public static final int RECORD_BEHANCE_PROJECT_VIEW = 4;
	public static final int RECORD_BEHANCE_PROJECT_APPRECIATION = 5;
	public static final int POST_BEHANCE_PROJECT_COMMENT = 6;
	public static final int GET_BEHANCE_USERS = 7;
	public static final int GET_BEHANCE_USER = 8;
	public static final int GET_BEHANCE_USER_PROJECTS = 9;
	public static final int GET_BEHANCE_USER_COLLECTIONS = 10;
	public static final int GET_BEHANCE_USER_ALL_COLLECTIONS = 11;
	public static final int GET_BEHANCE_USER_WORK_EXPERIENCE = 12;
	public static final int GET_BEHANCE_USER_ACTIVITY_FEED = 13;
	public static final int GET_BEHANCE_USER_ACCESS_TOKEN = 14;
	public static final int FOLLOW_BEHANCE_USER = 15;
	public static final int WHO_FOLLOW_BEHANCE_USER = 16;
	public static final int GET_BEHANCE_COLLECTIONS = 17;
	public static final int GET_BEHANCE_COLLECTION = 18;
	public static final int GET_BEHANCE_COLLECTION_PROJECTS = 19;
	public static final int CREATE_BEHANCE_COLLECTION = 20;
	public static final int DELETE_BEHANCE_COLLECTION = 21;
	public static final int DELETE_BEHANCE_COLLECTIONS = 22;
	public static final int UPDATE_TITLE_BEHANCE_COLLECTION = 23;
	public static final int START_FOLLOW_BEHANCE_COLLECTION = 24;
	public static final int STOP_FOLLOW_BEHANCE_COLLECTION = 25;
	public static final int ADD_PROJECT_TO_COLLECTION = 26;
	public static final int REMOVE_PROJECT_FROM_BEHANCE_COLLECTION = 27;
	public static final int REMOVE_PROJECTS_FROM_BEHANCE_COLLECTION = 28;
	public static final int GET_BEHANCE_WIPS = 29;
	public static final int GET_BEHANCE_WIP = 30;
	public static final int GET_BEHANCE_WIP_REVISIONS = 31;
	public static final int GET_BEHANCE_WIP_REVISIONS_COMMENTS = 32;
	public static final int POST_BEHANCE_WIP_REVISION_COMMENT = 33;
	public static final int REMOVE_BEHANCE_WIP_REVISION_COMMENT = 34;
	public static final int UPDATE_TITLE_BEHANCE_WIP = 35;
	public static final int DELETE_BEHANCE_WIP_REVISION = 36;
	public static final int DELETE_BEHANCE_WIP_ALL_REVISION = 37;

	/**
	 * 0 until setCode runs.
	 */
	private int code;
	private boolean success;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/** Number of items in this page; models without a list have none. */
	public int getSIZE() {
		// The list subclasses override this with their list's size, so any model can be asked for
		// its size.
		return 0;
	}

	/** The MD5 hex of json (UTF-8), or null if it cannot be computed. */
	public String calculateMD5(String json) {
		try {
			// MD5 yields 16 bytes. BigInteger with signum 1 reads them as non-negative, and %032x
			// pads with leading zeros, so the result is always 32 hex digits; a digest starting
			// with byte 0x0f keeps its leading 0.
			byte[] digest = MessageDigest.getInstance("MD5").digest(json.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// Any failure, including a null json (NullPointerException), lands here and yields
			// null instead of throwing.
			e.printStackTrace();
			return null;
		}
	}
}

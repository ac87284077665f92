package com.ixmera.android.sharpee.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Turns a project's creative fields into one line of text.
 */
public class GetFields {

	public GetFields(Context context) {
	}

	/** Joins the fields with ", ", e.g. "Graphic Design, Illustration"; none gives "". */
	public String getProjectFieldsString(ArrayList<String> fields) {
		return fields == null ? "" : TextUtils.join(", ", fields);
	}
}

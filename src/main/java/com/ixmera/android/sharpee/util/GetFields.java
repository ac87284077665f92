package com.ixmera.android.sharpee.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Turns a project's creative fields into one line of text.
 */
public class GetFields {

	private Context context;

	public GetFields(Context context) {
		this.context = context;
	}

	/** Joins the fields with ", ", e.g. "Graphic Design, Illustration"; none gives "". */
	public String getProjectFieldsString(ArrayList<String> fields) {
		StringBuilder text = new StringBuilder();
		if (fields != null)
			for (String field : fields) {
				if (text.length() > 0)
					text.append(", ");
				text.append(field);
			}
		return text.toString();
	}
}

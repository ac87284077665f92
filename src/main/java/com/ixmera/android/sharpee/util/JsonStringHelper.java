package com.ixmera.android.sharpee.util;

public class JsonStringHelper {

	/**
	 * Renames the numeric image-size keys of images (32..138) and covers (115..404) to sizeNNN, so
	 * they map onto Images and Covers. Other numeric keys, such as wip revision ids, stay as they are.
	 */
	public static String fixImagesFields(String json) {
		return json.replaceAll("\"(32|50|78|115|129|138|202|230|404)\":", "\"size$1\":");
	}
}

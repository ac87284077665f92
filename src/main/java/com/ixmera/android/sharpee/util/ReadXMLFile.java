package com.ixmera.android.sharpee.util;

import org.w3c.dom.Document;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Looks up a Vimeo video's thumbnail in its XML description. The system property vimeo.url points
 * the lookup elsewhere.
 */
public class ReadXMLFile {

	private static final int TIMEOUT = 5000;

	private String id;

	public ReadXMLFile() {
	}

	/**
	 * Takes the video id out of a Vimeo address such as http://player.vimeo.com/video/12345?title=0
	 * and returns the video's thumbnail_large URL.
	 */
	public String getThumbnail(String embedSrc) throws Exception {
		Matcher m = Pattern.compile("(?:video/|vimeo\\.com/|clip_id=)(\\d+)").matcher(embedSrc);
		if (!m.find())
			throw new IOException("No Vimeo video id in " + embedSrc);
		id = m.group(1);
		URLConnection con = new URL(System.getProperty("vimeo.url", "http://vimeo.com")
				+ "/api/v2/video/" + id + ".xml").openConnection();
		con.setConnectTimeout(TIMEOUT);
		con.setReadTimeout(TIMEOUT);
		InputStream in = con.getInputStream();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			return doc.getElementsByTagName("thumbnail_large").item(0).getTextContent().trim();
		} finally {
			in.close();
		}
	}

	/** The video id found by the last getThumbnail call. */
	public String getID() {
		return id;
	}
}

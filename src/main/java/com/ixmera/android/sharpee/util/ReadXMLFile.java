package com.ixmera.android.sharpee.util;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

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
	 * and returns the video's thumbnail_large (or thumbnail_medium) URL.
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
			String thumb = text(doc, "thumbnail_large");
			return thumb != null ? thumb : text(doc, "thumbnail_medium");
		} finally {
			in.close();
		}
	}

	/** The video id found by the last getThumbnail call. */
	public String getID() {
		return id;
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		String text = nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
		return text.length() == 0 ? null : text;
	}
}

package com.ixmera.android.sharpee.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Write requests to the Behance API. A status of 400 or more throws like the GETs do:
 * FileNotFoundException for 404/410, IOException otherwise.
 */
public class HttpsRequests {

	/** The API's base address; the system property behance.url points it elsewhere. */
	public static String baseUrl() {
		return System.getProperty("behance.url", "https://www.behance.net");
	}

	public static String sendPost(String url, String body) throws IOException {
		return send("POST", url, body);
	}

	public static String sendPut(String url, String body) throws IOException {
		return send("PUT", url, body);
	}

	public static String sendDelete(String url) throws IOException {
		return send("DELETE", url, null);
	}

	/** Sends body as given (a form body, may be null) and returns the response lines joined. */
	private static String send(String method, String url, String body) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setRequestMethod(method);
			if (!method.equals("DELETE")) {
				con.setDoOutput(true);
				if (body != null)
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				if (body != null)
					out.write(body.getBytes("UTF-8"));
				out.close();
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null)
				json.append(line);
			in.close();
			return json.toString();
		} finally {
			con.disconnect();
		}
	}
}

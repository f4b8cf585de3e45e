/*
 * HTTP GET helper used by the seekers and by the thumbnail loader.
 */
package com.veldalio.actionmovies.services;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpRetriever {

	/** Returns null when the request fails or answers other than 200. */
	public InputStream retrieveStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getInputStream() : null;
		} catch (IOException e) {
			return null;
		}
	}

	public String retrieve(String url) {
		InputStream is = retrieveStream(url);
		if (is == null) {
			return null;
		}
		// \A matches only at the start of input, so next() returns the whole UTF-8 body as one
		// token. An empty body has no token, which gives "".
		Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}
}

/*
 * Shared TMDb JSON lookup. find builds a URL from the base address, the subclass's method, the key
 * and the encoded query, and fetches it through HttpRetriever. It then turns each object in the
 * returned array into an E with the subclass's parse. Subclasses supply the method name and parse,
 * and reuse fill for the common Movie fields.
 */
package com.veldalio.actionmovies.services;

import android.net.Uri;

import com.veldalio.actionmovies.model.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public abstract class GenericSeeker<E> {

	/** TMDb's API 2.1, unless the system property tmdb.url names another. */
	protected static final String BASE_URL = "http://api.themoviedb.org/2.1/";
	protected static final String API_KEY = "YOUR_TMDB_API_KEY";

	protected HttpRetriever httpRetriever = new HttpRetriever();
	private String method;

	protected GenericSeeker(String method) {
		this.method = method;
	}

	protected abstract E parse(JSONObject object) throws JSONException;

	public ArrayList<E> find(String query) {
		ArrayList<E> results = new ArrayList<E>();
		// Uri.encode turns "die hard" into die%20hard and escapes slashes, so the query stays one
		// path segment. The property is read on each call, so it can change between searches.
		String url = System.getProperty("tmdb.url", BASE_URL) + method + "/en/json/" + API_KEY + "/" + Uri.encode(query);
		String json = httpRetriever.retrieve(url);
		try {
			// A failed fetch (null) is parsed as an empty array, so find returns an empty list.
			JSONArray array = new JSONArray(json == null ? "[]" : json);
			for (int i = 0; i < array.length(); i++) {
				// The answer ["Nothing found."] holds no object.
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					results.add(parse(object));
				}
			}
		} catch (JSONException e) {
			// One bad element discards the whole list, so callers see either every hit or none.
			results.clear();
		}
		return results;
	}

	protected <M extends Movie> M fill(M movie, JSONObject object) throws JSONException {
		movie.id = object.optString("id");
		movie.name = object.optString("name");
		movie.rating = object.optString("rating");
		movie.released = object.optString("released");
		movie.certification = object.optString("certification");
		movie.language = object.optString("language");
		movie.adult = object.optBoolean("adult");
		JSONArray posters = object.optJSONArray("posters");
		for (int i = 0; posters != null && i < posters.length(); i++) {
			// Throws when a poster entry lacks image, size or url, and that empties the result of
			// find.
			JSONObject image = posters.getJSONObject(i).getJSONObject("image");
			movie.posters.put(image.getString("size"), image.getString("url"));
		}
		return movie;
	}
}

/*
 * Seeker for Movie.search: each JSON hit becomes a plain Movie holding only the fields that fill
 * sets.
 */
package com.veldalio.actionmovies.services;

import com.veldalio.actionmovies.model.Movie;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieSeeker extends GenericSeeker<Movie> {

	public MovieSeeker() {
		super("Movie.search");
	}

	@Override
	protected Movie parse(JSONObject object) throws JSONException {
		return fill(new Movie(), object);
	}
}

/*
 * Seeker for Movie.getInfo, queried by movie id. Each hit becomes a Video with fill's fields plus
 * overview and trailer, which are "" when absent.
 */
package com.veldalio.actionmovies.services;

import com.veldalio.actionmovies.model.Video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSeeker extends GenericSeeker<Video> {

	public VideoSeeker() {
		super("Movie.getInfo");
	}

	@Override
	protected Video parse(JSONObject object) throws JSONException {
		Video video = fill(new Video(), object);
		video.overview = object.optString("overview");
		video.trailer = object.optString("trailer");
		return video;
	}
}

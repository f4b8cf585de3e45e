/*
 * Movie.getInfo record: Movie's fields plus overview and trailer text.
 */
package com.veldalio.actionmovies.model;

public class Video extends Movie {
	public String overview;
	public String trailer;

	public String retrieveCoverImage() {
		return posters.get("cover");
	}
}

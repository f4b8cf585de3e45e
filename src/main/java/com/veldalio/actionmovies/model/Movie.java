/*
 * Serializable record of one search hit, filled by GenericSeeker.fill and passed between screens
 * in an Intent.
 */
package com.veldalio.actionmovies.model;

import java.io.Serializable;
import java.util.HashMap;

public class Movie implements Serializable {
	public String id;
	public String name;
	public String rating;
	public String released;
	public String certification;
	public String language;
	public boolean adult;
	/** Poster URLs by size. */
	public HashMap<String, String> posters = new HashMap<String, String>();

	/**
	 * Null when the answer listed no poster of size "thumb".
	 */
	public String retrieveThumbnail() {
		return posters.get("thumb");
	}
}

/*
 * Adapter that renders one ListView row per Movie. Each row shows labelled text fields and a
 * thumbnail that is downloaded through HttpRetriever on a worker thread and decoded via
 * FlushedInputStream. Rows get recycled, so each load is tied to its ImageView by the view's tag
 * and applied only if the row still shows that movie.
 */
package com.veldalio.actionmovies.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalio.actionmovies.R;
import com.veldalio.actionmovies.io.FlushedInputStream;
import com.veldalio.actionmovies.model.Movie;
import com.veldalio.actionmovies.services.HttpRetriever;

import java.io.InputStream;
import java.util.ArrayList;

public class MoviesAdapter extends ArrayAdapter<Movie> {

	private int rowLayoutId;
	private HttpRetriever httpRetriever = new HttpRetriever();

	public MoviesAdapter(Context context, int rowLayoutId, ArrayList<Movie> moviesList) {
		super(context, rowLayoutId, moviesList);
		this.rowLayoutId = rowLayoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused when given. attachToRoot false lets the ListView add the
			// new row itself.
			view = LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);
		}
		Movie movie = getItem(position);
		((TextView) view.findViewById(R.id.name_text_view)).setText(movie.name);
		((TextView) view.findViewById(R.id.rating_text_view)).setText("Rating: " + movie.rating);
		((TextView) view.findViewById(R.id.released_text_view)).setText("Released: " + movie.released);
		((TextView) view.findViewById(R.id.certification_text_view)).setText("Certification: " + movie.certification);
		((TextView) view.findViewById(R.id.language_text_view)).setText("Language: " + movie.language);
		((TextView) view.findViewById(R.id.adult_text_view)).setText("Adult: " + (movie.adult ? "yes" : "no"));

		final ImageView thumbView = view.findViewById(R.id.movie_thumb_icon);
		final String thumbUrl = movie.retrieveThumbnail();
		// A recycled row shows only the thumbnail whose URL it is tagged with.
		thumbView.setTag(thumbUrl);
		// Clearing first keeps a reused row from showing the previous movie's picture while
		// loading, or for good when there is no thumbnail.
		thumbView.setImageBitmap(null);
		if (thumbUrl != null) {
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					InputStream is = httpRetriever.retrieveStream(thumbUrl);
					return (is == null) ? null : BitmapFactory.decodeStream(new FlushedInputStream(is));
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					// If the row was rebound meanwhile, its tag holds another URL or null, so this
					// late bitmap is dropped. A failed download or decode (null) leaves the image
					// blank.
					if (result != null && thumbUrl.equals(thumbView.getTag())) {
						thumbView.setImageBitmap(result);
					}
				}
			}.execute();
		}
		return view;
	}
}

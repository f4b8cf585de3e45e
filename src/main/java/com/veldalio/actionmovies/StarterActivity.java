/*
 * Search screen: the user's typed title is trimmed, and blank input only shows a toast. Otherwise
 * a modal progress dialog opens and a PerformMovieSearchTask runs MovieSeeker.find off the main
 * thread. A non-empty result list opens MoviesListActivity, carried as the serializable extra
 * "movies". The click handler creates the dialog, and the task's onPostExecute dismisses it, so
 * the two share the progressDialog field.
 */
package com.veldalio.actionmovies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veldalio.actionmovies.model.Movie;
import com.veldalio.actionmovies.services.GenericSeeker;
import com.veldalio.actionmovies.services.MovieSeeker;

import java.util.ArrayList;

public class StarterActivity extends Activity {

	private EditText searchEditText;
	private GenericSeeker<Movie> movieSeeker = new MovieSeeker();
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		searchEditText = findViewById(R.id.search_edit_text);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Trimming turns input of only spaces, such as "  ", into an empty name.
				String movieName = searchEditText.getText().toString().trim();
				if (movieName.length() == 0) {
					shortToast("Please enter a movie name");
					return;
				}
				progressDialog = ProgressDialog.show(StarterActivity.this, "Please wait...", "Retrieving data...", true);
				new PerformMovieSearchTask().execute(movieName);
			}
		});
	}

	public void shortToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private class PerformMovieSearchTask extends AsyncTask<String, Void, ArrayList<Movie>> {

		@Override
		protected ArrayList<Movie> doInBackground(String... params) {
			// Runs on a worker thread. In the shown code find always returns a list, empty on a
			// network or JSON failure, so onPostExecute can call isEmpty without a null check.
			return movieSeeker.find(params[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Movie> moviesList) {
			progressDialog.dismiss();
			if (moviesList.isEmpty()) {
				shortToast("No movies found");
				return;
			}
			Intent i = new Intent(StarterActivity.this, MoviesListActivity.class);
			i.putExtra("movies", moviesList);
			startActivity(i);
		}
	}
}

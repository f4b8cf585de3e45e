/*
 * Lists the movies passed in the "movies" intent extra through MoviesAdapter. Tapping a row runs a
 * background task that looks up that movie's videos with VideoSeeker by id, behind a progress
 * dialog the user can cancel. When the task finishes, the dialog is dismissed. An empty result
 * shows a toast, and any other result opens MoviesSingleActivity with the video list. The
 * progressDialog field links showMovie, which creates the dialog, to onPostExecute, which
 * dismisses it.
 */
package com.veldalio.actionmovies;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veldalio.actionmovies.model.Movie;
import com.veldalio.actionmovies.model.Video;
import com.veldalio.actionmovies.services.GenericSeeker;
import com.veldalio.actionmovies.services.VideoSeeker;
import com.veldalio.actionmovies.ui.MoviesAdapter;

import java.util.ArrayList;

public class MoviesListActivity extends ListActivity {
	
	private ArrayList<Movie> moviesList = new ArrayList<Movie>();
	private MoviesAdapter moviesAdapter;
	private GenericSeeker<Video> videoSeeker = new VideoSeeker();
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movies_layout);
		
		// Google ad code
		LinearLayout layout = findViewById(R.id.linearLayout2);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		
		// moviesList is replaced just after this, so the adapter starts with the earlier empty
		// list and gets the intent's movies one by one through the add loop below.
		moviesAdapter = new MoviesAdapter(this, R.layout.movie_data_row, moviesList);

		
		// This is null when the extra is missing, and the check below then leaves the list empty.
		moviesList = (ArrayList<Movie>) getIntent().getSerializableExtra("movies");

		this.setListAdapter(moviesAdapter);

		if (moviesList != null && !moviesList.isEmpty()) {
			moviesAdapter.notifyDataSetChanged();
			moviesAdapter.clear();
			for (int idx=0; idx<moviesList.size(); idx++) {
				moviesAdapter.add(moviesList.get(idx));
			}
		}
		moviesAdapter.notifyDataSetChanged();
	}
	
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		showMovie(moviesAdapter.getItem(position));
	}
	
	private void showMovie(Movie movie) {
		// The last two arguments make the spinner indeterminate and let the user cancel the
		// dialog, which fires the listener attached below.
		progressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data...", true, true);
		
		PerformVideoTask retrieveAndShowMovie = new PerformVideoTask();
		
		// The movie id is the only parameter, and doInBackground reads it as params[0].
		retrieveAndShowMovie.execute(movie.id);
		
		progressDialog.setOnCancelListener(new CancelTaskOnCancelListener(retrieveAndShowMovie));
	}
	
	public void shortToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
    
	/**
	 * Finds videos by movie id off the UI thread, then either reports that none were found or
	 * hands the whole list on.
	 */
	private class PerformVideoTask extends AsyncTask<String, Void, ArrayList<Video>> {

		@Override
		protected ArrayList<Video> doInBackground(String... params) {
			return videoSeeker.find(params[0]);
		}
		
		@Override
		protected void onPostExecute(ArrayList<Video> videoList) {
			
			runOnUiThread(new Runnable() {

				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
						// The field is cleared so a later dismissal doesn't act on a dialog that
						// is already gone.
						progressDialog = null;
					}
				}
			});
			
			if (videoList.isEmpty()) {
				shortToast("No videos found");
				return;
			}
			Intent i = new Intent(MoviesListActivity.this, MoviesSingleActivity.class);
			// The key "videoinfo" must match the extra that MoviesSingleActivity reads.
			i.putExtra("videoinfo", videoList);
			startActivity(i);
		}
		
	}
	
	
	/**
	 * Links the progress dialog to its task, so cancelling the dialog calls cancel(true), which
	 * also interrupts doInBackground if it is running.
	 */
	private class CancelTaskOnCancelListener implements DialogInterface.OnCancelListener {
		
		private AsyncTask<?, ?, ?> task;
		
		public CancelTaskOnCancelListener(AsyncTask<?, ?, ?> task) {
			this.task = task;
		}

		public void onCancel(DialogInterface dialog) {
			if (this.task != null) {
				this.task.cancel(true);
			}
			
		}
	}
}

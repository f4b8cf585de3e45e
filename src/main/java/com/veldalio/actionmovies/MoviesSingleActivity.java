/*
 * Shows one video from the "videoinfo" intent extra: its name, its overview and a cover image
 * downloaded on a background thread. One button takes the "v" query parameter from the video's
 * trailer URL and opens OpenYouTubePlayerActivity with it. The other button opens a web page with
 * the movie name encoded into the query. setDataItems must run first, because it fills videoList,
 * gotoURL and imageView, which the buttons and the image task then read.
 */
package com.veldalio.actionmovies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.veldalio.actionmovies.io.FlushedInputStream;
import com.veldalio.actionmovies.model.Video;
import com.veldalio.actionmovies.services.HttpRetriever;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MoviesSingleActivity extends Activity {
	private TextView textTitle;
	private TextView textOverView;
	private ImageView imageView;
	private ArrayList<Video> videoList = new ArrayList<Video>();
	/**
	 * setDataItems replaces this starting value with the video's trailer URL.
	 */
	private String gotoURL = "http://movies.example/moviesonweb/";
	private HttpRetriever httpRetriever = new HttpRetriever();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_single_layout);
		
		// Google ad code
		LinearLayout layout = findViewById(R.id.linearLayout3);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		
		setDataItems();
	}
	
	private void setDataItems() {
		videoList = (ArrayList<Video>) getIntent().getSerializableExtra("videoinfo");
		// Only the first video is shown, so the list needs at least one entry, and the sender only
		// starts this screen with a non-empty list.
		Video video = videoList.get(0);
		String posterUrl = video.retrieveCoverImage();
		gotoURL = video.trailer;
		
		textTitle = findViewById(R.id.movie_title_text);
		textTitle.setText(video.name);
		
		textOverView = findViewById(R.id.movie_overview_text_view2);
		textOverView.setText(video.overview);
		
		// set the image
		if (posterUrl != null) {
			// The image view is looked up only when there is a poster URL, which is also the only
			// case where the download task runs and later uses it.
			imageView = findViewById(R.id.image_view_full2);
			new ImageDownloaderTask().execute(posterUrl);
		}
		
		Button watchonwebButton = findViewById(R.id.watch_on_web2);
		watchonwebButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				visitMoviePage();
			}
		});
		// Despite its id, this button opens the DVD page.
		Button buyDvdButton = findViewById(R.id.movie_overview_close_button2);
		buyDvdButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				buyDVD();
			}
		});
	}
	
	private void buyDVD() {
		
		String dvdUrl = "http://movies.example/moviesonweb/goto.php?moviename=";
		// Uri.encode percent-encodes the name, so for example "Die Hard" becomes "Die%20Hard" in
		// the query.
		dvdUrl += Uri.encode(videoList.get(0).name);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dvdUrl));
		startActivity(i);
	}
	
	private void visitMoviePage() {
		// gotoURL is a YouTube URL; its "v" parameter holds the video id
		
		String videoId = Uri.parse(gotoURL).getQueryParameter("v");
		
		if (videoId != null) {
			Intent lVideoIntent = new Intent(null, Uri.parse( "ytv://" + videoId ), this, OpenYouTubePlayerActivity.class);
			startActivity( lVideoIntent );
		} else {
			this.shortToast("This video is not available"); /// fallback
		}
	}
	
	private class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream is = httpRetriever.retrieveStream(params[0]);
			// Decoding is skipped when no stream came back, and the FlushedInputStream wrapper is
			// applied before BitmapFactory reads the stream.
			Bitmap image = (is == null) ? null : BitmapFactory.decodeStream(new FlushedInputStream(is));
			try {
				if (is != null) is.close();
			} catch (IOException e) {
			}
			// This is null when the retrieval or the decoding failed.
			return image;
		}
		
		@Override
	    protected void onPostExecute(final Bitmap result) {
			runOnUiThread(new Runnable() {

				public void run() {
					// A null bitmap leaves the image view as it was.
					if (result != null) {
						imageView.setImageBitmap(result);
					}

				}	
				
			});	
		}
	}
	
	public void shortToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}

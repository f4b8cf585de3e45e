/*
 * Robolectric tests that drive the screens end to end against a local HTTP server, TmdbStandIn.
 * Its address is put in the tmdb.url property before each test, so every seeker calls it.
 * AsyncTasks are queued in tasks instead of running on execute. runTasks then runs them one by one
 * on the test thread, idling the main looper after each, so that results, dialogs, toasts and
 * started activities are in place before the assertions. The server starts once for the whole
 * class, while every test builds its activities anew.
 */
package com.veldalio.actionmovies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.veldalio.actionmovies.model.*;
import com.veldalio.actionmovies.services.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

import tmdb.TmdbStandIn;

@RunWith(RobolectricTestRunner.class)
public class ActionMoviesTest {
	/**
	 * The port is picked by the OS, so tests read url() rather than a fixed address.
	 */
	private static TmdbStandIn tmdb;
	private final ArrayList<Runnable> tasks = new ArrayList<>();

	@BeforeClass
	public static void startStandIn() throws Exception {
		tmdb = new TmdbStandIn();
	}

	@Before
	public void useStandInAndQueueAsyncTasks() {
		System.setProperty("tmdb.url", tmdb.url());
		// From here on, AsyncTask.execute only adds the work to tasks, so nothing runs until
		// runTasks.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	private void runTasks() {
		// The first idle runs main-thread work already posted. The loop repeats because a task's
		// result may post more work or queue further tasks.
		shadowOf(Looper.getMainLooper()).idle();
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(View parent, int... ids) {
		String text = "";
		for (int id : ids) {
			text += "|" + ((TextView) parent.findViewById(id)).getText();
		}
		// Joins texts with "|", for example "Die Hard 2|Rating: 6.9". substring(1) drops the
		// leading separator, so at least one id is needed.
		return text.substring(1);
	}

	private static int imageWidth(View parent, int id) {
		// Throws if the view holds no bitmap, so a missing image fails the test.
		return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	private static Intent started(Activity activity, Class<?> screen) {
		// Robolectric removes the intent it returns, so two calls check two different starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void launchShowsSplashThenOpensSearchScreen() throws InterruptedException {
		ActionMoviesStarter splash = Robolectric.setupActivity(ActionMoviesStarter.class);
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Polls up to 50 × 100 ms = 5 s of real time for the splash to start its next screen.
		for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		started(splash, StarterActivity.class);
	}

	private StarterActivity search(String name) {
		StarterActivity starter = Robolectric.setupActivity(StarterActivity.class);
		((EditText) starter.findViewById(R.id.search_edit_text)).setText(name);
		starter.findViewById(R.id.search_button).performClick();
		// Blank input starts no task, so this only idles the looper.
		runTasks();
		return starter;
	}

	@Test
	public void searchOpensListOnlyWithMatches() {
		Intent list = started(search("die HARD"), MoviesListActivity.class);
		// TmdbStandIn matches names case-insensitively, so "die HARD" finds both films. The second
		// hit, at index 1, has id 1573.
		assertEquals("1573", ((ArrayList<Movie>) list.getSerializableExtra("movies")).get(1).id);
		assertNull(shadowOf(search("  ")).getNextStartedActivity());
		assertEquals("Please enter a movie name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search("no such movie")).getNextStartedActivity());
		assertEquals("No movies found", ShadowToast.getTextOfLatestToast());
	}

	private MoviesListActivity openList() {
		// Gets the list straight from the server, so list tests don't depend on the search screen.
		Intent intent = new Intent().putExtra("movies", new MovieSeeker().find("die hard"));
		return Robolectric.buildActivity(MoviesListActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsRowPerMovieAndAd() {
		MoviesListActivity list = openList();
		assertEquals(2, list.getListAdapter().getCount());
		// getView with no recycled view inflates a row and queues its thumbnail task, which
		// runTasks completes before the image check.
		View row = list.getListAdapter().getView(1, null, list.getListView());
		runTasks();
		assertEquals("Die Hard 2|Rating: 6.9|Released: 1990-07-02|Certification: R|Language: en|Adult: no",
				text(row, R.id.name_text_view, R.id.rating_text_view, R.id.released_text_view,
						R.id.certification_text_view, R.id.language_text_view, R.id.adult_text_view));
		assertEquals(92, imageWidth(row, R.id.movie_thumb_icon));
		assertTrue(((LinearLayout) list.findViewById(R.id.linearLayout2)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void tappedRowOpensDetailsUnlessCancelledOrNoVideos() {
		MoviesListActivity list = openList();
		list.getListView().performItemClick(null, 0, 0);
		runTasks();
		// Row 0 is id 562, so the details intent must carry its Movie.getInfo result under
		// "videoinfo".
		Intent details = started(list, MoviesSingleActivity.class);
		assertEquals("562", ((ArrayList<Video>) details.getSerializableExtra("videoinfo")).get(0).id);

		list.getListView().performItemClick(null, 0, 0);
		// Cancelling the dialog before the queued task runs must keep the details screen from
		// opening.
		ShadowDialog.getLatestDialog().cancel();
		runTasks();
		assertNull(shadowOf(list).getNextStartedActivity());

		// With the extra missing/ segment the server answers 404, so HttpRetriever returns null
		// and find returns an empty list.
		System.setProperty("tmdb.url", tmdb.url() + "missing/");
		list.getListView().performItemClick(null, 0, 0);
		runTasks();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("No videos found", ShadowToast.getTextOfLatestToast());
	}

	private MoviesSingleActivity openDetails(String movieId) {
		Intent intent = new Intent().putExtra("videoinfo", new VideoSeeker().find(movieId));
		MoviesSingleActivity details = Robolectric.buildActivity(MoviesSingleActivity.class, intent).setup().get();
		runTasks();
		return details;
	}

	@Test
	public void detailsShowMovieAndAdAndOpenTrailerOnlyWithVideoId() {
		MoviesSingleActivity details = openDetails("562");
		View content = details.getWindow().getDecorView();
		assertEquals("Die Hard|A cop fights terrorists.", text(content, R.id.movie_title_text, R.id.movie_overview_text_view2));
		assertEquals(92, imageWidth(content, R.id.image_view_full2));
		assertTrue(((LinearLayout) details.findViewById(R.id.linearLayout3)).getChildAt(0) instanceof AdView);
		details.findViewById(R.id.watch_on_web2).performClick();
		assertEquals("ytv://dhtrailer01", started(details, OpenYouTubePlayerActivity.class).getDataString());

		details = openDetails("1573");
		details.findViewById(R.id.watch_on_web2).performClick();
		// For id 1573 the test expects no playable trailer, so the button only shows a toast.
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals("This video is not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyButtonOpensBrowserOnEncodedName() {
		MoviesSingleActivity details = openDetails("1573");
		details.findViewById(R.id.movie_overview_close_button2).performClick();
		Intent browser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The name "Die Hard 2" must reach the moviename parameter percent-encoded, with spaces as
		// %20.
		assertEquals("http://movies.example/moviesonweb/goto.php?moviename=Die%20Hard%202", browser.getDataString());
	}
}

/*
 * Shows a splash layout without a title bar, waits about three seconds on a background thread,
 * then closes itself and opens StarterActivity, which it names by its full class name.
 */
package com.veldalio.actionmovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class ActionMoviesStarter extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        Thread splashThread = new Thread() {
        	@Override
        	public void run() {
        		try {
        			int waited = 0;
        			// The wait is made of 100 ms sleeps until 3000 ms have passed, which is thirty
        			// sleeps in all.
        			while (waited < 3000) {
        				sleep(100);
        				waited += 100;
        			}
        		} catch (InterruptedException e) {
	       			// do nothing
        		} finally {
        			// Because this is in finally, the next screen still opens if the wait is
        			// interrupted.
        			finish();
        			Intent i = new Intent();
        			i.setClassName("com.veldalio.actionmovies", "com.veldalio.actionmovies.StarterActivity");
       				startActivity(i);
        		}
        	}
        };
        splashThread.start();
    }
}

// Stand-in for the AdMob SDK's banner (an ad service, not served here): loads no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * adSize and adUnitId are ignored here, whereas the AdMob SDK's AdView uses them to size the
	 * banner and choose the ad unit.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}

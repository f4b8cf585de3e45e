// Stand-in for the YouTube player library (not served here): an empty screen.
package com.keyes.youtube;

import android.app.Activity;

public class OpenYouTubePlayerActivity extends Activity {
}

// Stand-in for the YouTube Android Player API, which needs the YouTube app on a device: the base
// activity is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

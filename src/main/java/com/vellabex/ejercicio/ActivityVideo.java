/*
 * Plays one YouTube video full screen. The id arrives as the video_code extra, the player is
 * initialized with the API key, and loading starts only in the success callback. Recoverable
 * initialization errors show the library's resolution dialog, and other errors show a toast. The
 * close button and back both finish with RESULT_OK.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ActivityVideo extends YouTubeBaseActivity {

    YouTubePlayerView youTubePlayerView;
    ImageView btnClose;
    String videoCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode hides the status bar, and keep-screen-on stops the display from
        // sleeping during playback.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constants.setDefaultLanguage(ActivityVideo.this);
        setContentView(R.layout.dialog_youtube_video);

        // Read before initialize, because the success callback uses this field later.
        videoCode = getIntent().getStringExtra("video_code");

        youTubePlayerView = findViewById(R.id.youtubeVideo);
        btnClose = findViewById(R.id.btnClose);

        youTubePlayerView.initialize(Constants.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                Log.e("videoin", "--init");
                Log.e("videoCode12-------", "===" + videoCode);
                youTubePlayer.loadVideo(videoCode);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.e("videoin", "--err" + youTubeInitializationResult.toString());

                // isUserRecoverableError separates failures the library can offer to resolve from
                // ones that are only reported.
                if (youTubeInitializationResult.isUserRecoverableError()) {
                    // handle recoverable error
                    youTubeInitializationResult.getErrorDialog(ActivityVideo.this, 11).show();
                } else {
                    //handle error
                    String errorMessage = getResources().getString(R.string.player_error);
                    Toast.makeText(ActivityVideo.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnClose.setOnClickListener(view -> {
            back();
        });

    }

    /**
     * Request 11 is the resolution dialog of a recoverable error; once it succeeds the player starts
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            recreate();
        }
    }

    /**
     * Both the close button and back end here, so the caller gets RESULT_OK whether or not the
     * video played.
     */
    public void back() {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onBackPressed() {
        back();

    }
}

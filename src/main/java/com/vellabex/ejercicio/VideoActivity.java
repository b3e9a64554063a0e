/*
 * Shows a YouTube video in a YouTubePlayerView, using the "URL" intent extra as the video id, with
 * the "Name" and "Desc" extras as labels. The player view is added as a lifecycle observer so it
 * follows the activity's lifecycle, and the video loads only once the player reports it is ready.
 * The share button sends a youtu.be link for the same id together with the app's store link, and
 * the rate button hands off to Constants.rateUSvideo.
 */
package com.vellabex.ejercicio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoActivity extends AppCompatActivity {
    Button btnShare;
    Button btnRate;
    TextView videoName;
    TextView videoTitle;
    YouTubePlayerView youtube_player_view;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_video);
        Intent starter = getIntent();
        url = starter.getStringExtra("URL");
        // init must run first because addObserver and the listener below need youtube_player_view
        // to be found.
        init();

        getLifecycle().addObserver(youtube_player_view);
        String Name = starter.getStringExtra("Name");
        String Desc = starter.getStringExtra("Desc");

        videoName.setText(Name);
        videoTitle.setText(Desc);

        youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(url, 0);
            }
        });

        btnShare.setOnClickListener(v -> share(VideoActivity.this));

        btnRate.setOnClickListener(v -> Constants.rateUSvideo(VideoActivity.this));
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "http://youtu.be/" + url + "\n\n" + Constants.playStoreUrl + activity.getPackageName() + System.getProperty("line.separator"));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void init() {
        btnShare = findViewById(R.id.btnShare);
        btnRate = findViewById(R.id.btnRate);
        videoName = findViewById(R.id.videoName);
        videoTitle = findViewById(R.id.videoTitle);
        youtube_player_view = findViewById(R.id.youtube_player_view);
    }

}

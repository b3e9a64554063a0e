/*
 * Splash screen that hides the status bar and plays a bundled raw video, scaled so it covers the
 * whole screen. At the same time an AsyncTask sleeps in the background for about five seconds and
 * then opens MainActivity and finishes this activity. The timer and the video run independently,
 * so the switch happens after the delay whether or not the video has ended.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class splash extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The timer is started before the layout and video are set up, so the five seconds count
        // from here.
        startHeavyProcessing();

        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        RelativeLayout layout = findViewById(R.id.rootLayout);
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) layout.getLayoutParams();

        // 864 by 1280 is the ratio the layout is sized to; the screen ratio is compared against it
        // to choose which side to fill.
        float videoProportion = (float) 864 / (float) 1280;
        float screenProportion = (float) screenSize.x / (float) screenSize.y;

        // Scale the layout to cover the screen while keeping the 864x1280 video ratio
        if(videoProportion < screenProportion){
            // Wider screen, for example 1080x1440: 0.75 exceeds 0.675, so the height becomes 1080
            // * 1280 / 864 = 1600 and Y is -(1600 - 1440) / 2 = -80, cropping evenly top and
            // bottom.
            parms.width = screenSize.x;
            parms.height = screenSize.x * 1280 / 864;
            layout.setX(0);
            layout.setY((parms.height - screenSize.y)/2 * -1);
        }else{
            // Taller screen, for example 1080x1920: 0.5625 is below 0.675, so the width becomes
            // 1920 * 864 / 1280 = 1296 and X is -(1296 - 1080) / 2 = -108, cropping evenly at the
            // sides.
            parms.width = screenSize.y * 864 / 1280;
            parms.height = screenSize.y;
            layout.setX((parms.width - screenSize.x)/2 * -1);
            layout.setY(0);
        }

        layout.setLayoutParams(parms);


        final VideoView videoView =  findViewById(R.id.videoView1s);


        String path = "android.resource://" + getPackageName() + "/" + R.raw.start_view_c;
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(mediaPlayer -> {
            videoView.start();
        });


    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Five one-second sleeps; an interrupt only cuts the current sleep short, clears the
            // flag and moves on to the next pass.
            for(int i=0;i<5;i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }
            return "whatever result you have";
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after the background wait, opening MainActivity and then
            // finishing so that back does not return to the splash.
            Intent homeIntent = new Intent(splash.this, MainActivity.class);
            startActivity(homeIntent);
            finish();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }


    private void startHeavyProcessing(){
        new LongOperation().execute("");
    }
}

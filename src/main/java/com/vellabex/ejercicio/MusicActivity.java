/*
 * Plays an audio stream from the "URL" intent extra with a MediaPlayer and shows its title,
 * description and an asset image. startMediaPlayer prepares the player after a 100 ms delay and
 * wires the position and volume seek bars. The updateSongTime runnable then polls every 100 ms to
 * move the bars and time labels. The lifecycle methods and the back button pause, resume or
 * release the one shared player, and the retry button restarts it when a URL is present and the
 * device is online.
 */
package com.vellabex.ejercicio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class MusicActivity extends AppCompatActivity {
    Button btnShare;
    Button btnRate;
    TextView videoName;
    TextView videoTitle;
    TextView currentDuration;
    TextView totalDuration;
    ImageView btnPlayPause;
    SeekBar volumeSeekBar;
    ImageView imageView;
    AudioManager audioManager;
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;
    String url;
    /**
     * Both hold milliseconds as read from getCurrentPosition and getDuration, and are cast to int
     * for the seek bar.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Built while the activity is constructed on the main thread, so the runnables posted here
     * touch views on the UI thread.
     */
    private Handler myHandler = new Handler();
    private SeekBar seekbar;
    /**
     * True unless the user paused with the play/pause button; onResume reads it so that a manual
     * pause is kept.
     */
    boolean isPlay = true;
    /**
     * Once set to 1, later calls to startMediaPlayer, such as from the retry button, keep the seek
     * bar maximum set by the first call.
     */
    public int oneTimeOnly = 0;
    ProgressBar progressBar;
    Button btnRetry;
    LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_music);

        // Shared by the first start and the retry listener, which both need a non-empty URL and a
        // connection before starting.
        ConnectionDetector cd = new ConnectionDetector(MusicActivity.this);

        Intent starter = getIntent();
        url = starter.getStringExtra("URL");
        // Must run before the setText calls below and before startMediaPlayer, which use the views
        // and the dialog that init assigns.
        init();
        String Name = starter.getStringExtra("Name");
        String Desc = starter.getStringExtra("Desc");

        videoName.setText(Name);
        videoTitle.setText(Desc);


        // When the URL is empty or the device is offline, nothing starts here, and only the retry
        // button can start playback later.
        if(!TextUtils.isEmpty(url) && cd.isConnectingToInternet()){
            startMediaPlayer();
        }

        btnRetry.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(url) && cd.isConnectingToInternet()){
                mainLayout.setVisibility(View.GONE);
                startMediaPlayer();
            }
        });
    }


    public void startMediaPlayer(){

        // Shown before the delayed block runs; it is dismissed either by the prepared listener or
        // when create returns null.
        progressDialog.show();

        try{
            // The block runs 100 ms later on the main looper, so the surrounding try only covers
            // posting it, not the work inside.
            new Handler().postDelayed(() -> {
                String imageName=getIntent().getStringExtra("Image");

                // With no "Image" extra the asset disc.png is shown; getBitmapFromAsset gives null
                // if the asset cannot be read.
                if(TextUtils.isEmpty(imageName)){
                    imageName="disc.png";
                }
                imageView.setImageBitmap(getBitmapFromAsset(imageName));

                btnShare.setOnClickListener(v -> share(MusicActivity.this));
                btnRate.setOnClickListener(v -> Constants.rateUSvideo(this));

                // MediaPlayer.create prepares synchronously and returns null if the source cannot
                // be opened; then there is nothing to wait for or to control.
                mediaPlayer = MediaPlayer.create(MusicActivity.this, Uri.parse(url));
                if (mediaPlayer == null) {
                    progressDialog.dismiss();
                    return;
                }
                mediaPlayer.start();

                // The seek bar is looked up only here, so updateSongTime, which uses it, is not
                // posted until after this point.
                seekbar = findViewById(R.id.seekBar);

                // create has already prepared the player, but its prepared event still comes
                // through the main looper after this block, so this listener dismisses the dialog
                // shown in startMediaPlayer.
                mediaPlayer.setOnPreparedListener(mp -> progressDialog.dismiss());


                // For a 3-minute track getDuration gives 180000, the seek bar maximum becomes
                // 180000 and the total label reads "03:00".
                finalTime = mediaPlayer.getDuration();
                startTime = mediaPlayer.getCurrentPosition();

                if (oneTimeOnly == 0) {
                    seekbar.setMax((int) finalTime);
                    oneTimeOnly = 1;
                }

                totalDuration.setText(getTimeFormat(finalTime));
                currentDuration.setText(getTimeFormat(startTime));

                seekbar.setProgress((int) startTime);
                // Starts the polling loop; the play/pause listener and onPause stop it by removing
                // this runnable.
                myHandler.postDelayed(updateSongTime, 100);

                volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress maps straight to a volume index because updateSongTime sets
                        // this bar's maximum to the stream's maximum volume; flag 0 shows no
                        // system volume panel.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Undoes the loading state set when a user seek begins, so the spinner shows only
                // while the player is seeking.
                mediaPlayer.setOnSeekCompleteListener(mp -> {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                });

                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        Log.e("fromUser====", fromUser + "");

                        // The fromUser test skips the setProgress calls made every 100 ms by
                        // updateSongTime, which would otherwise seek the player to its own
                        // position.
                        if (mediaPlayer != null && fromUser) {
                            mediaPlayer.seekTo(progress);
                            progressBar.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }, 100);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Set outside the delayed block so it is live at once; the null check covers clicks before
        // create runs or after it returned null.
        btnPlayPause.setOnClickListener(v -> {
            if (mediaPlayer == null)
                return;
            if (isPlay) {
                isPlay = false;
                btnPlayPause.setImageResource(R.drawable.exo_controls_play);
                mediaPlayer.pause();
                myHandler.removeCallbacks(updateSongTime);
            } else {
                btnPlayPause.setImageResource(R.drawable.exo_controls_pause);
                isPlay = true;
                mediaPlayer.start();
                myHandler.postDelayed(updateSongTime, 100);
            }
        });
    }

    /**
     * Returns null if the asset cannot be opened or decoded.
     */
    public Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            // strName is a path inside the app's assets folder, such as "disc.png".
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes after a pause only if the user had not paused, so a manual pause survives leaving
        // and returning.
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.start();
            myHandler.postDelayed(updateSongTime, 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (updateSongTime != null)
                myHandler.removeCallbacks(updateSongTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the player lets the null checks in onResume and onPause skip it.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (updateSongTime != null)
                myHandler.removeCallbacks(updateSongTime);
        }

    }

    /**
     * Reposts itself every 100 ms until removed; it also stores audioManager, which the volume
     * listener uses, and reloads the volume bar so changes made with the hardware keys show up.
     */
    private Runnable updateSongTime = new Runnable() {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            currentDuration.setText(getTimeFormat(startTime));
            seekbar.setProgress((int) startTime);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int curVolume= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(curVolume);

            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Formats milliseconds as zero-padded minutes and seconds: 125000 gives minutes 2 and seconds
     * 125 - 120 = 5, so "02:05"; minutes are not wrapped into hours, so 3600000 gives "60:00".
     */
    String getTimeFormat(double milliSeconds) {
        int seconds;

        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes((long) milliSeconds);

        String minute = String.valueOf(minutes);

        if (minutes < 10) {
            minute = "0" + minutes;
        }
        // Total seconds minus the seconds held by whole minutes leaves the remainder, from 0 to
        // 59.
        seconds = (int) (TimeUnit.MILLISECONDS.toSeconds((long) milliSeconds)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) milliSeconds)));

        String sec = String.valueOf(seconds);
        if (seconds < 10) {
            sec = "0" + seconds;
        }
        Log.e("minute=====", minutes + "----" + seconds + "-----" + sec + "=====" + minute);

        return minute + ":" + sec;

    }


    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is two line breaks, then the store link built from
        // Constants.playStoreUrl and this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n"+Constants.playStoreUrl + activity.getPackageName() + System.getProperty("line.separator"));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Releases the player and stops polling before finish, without calling super; onDestroy then
     * finds mediaPlayer null and skips its own release.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (updateSongTime != null)
                myHandler.removeCallbacks(updateSongTime);
        }
        finish();
    }

    /**
     * Looks up every view and builds the wait dialog; the position seek bar is looked up later in
     * startMediaPlayer instead.
     */
    private void init(){
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(getString(R.string.pleaseWait));

        btnShare = findViewById(R.id.btnShare);
        btnRate = findViewById(R.id.btnRate);
        videoName = findViewById(R.id.videoName);
        videoTitle = findViewById(R.id.videoTitle);
        currentDuration = findViewById(R.id.currentDuration);
        totalDuration = findViewById(R.id.totalDuration);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        imageView = findViewById(R.id.imageView);

        progressBar = findViewById(R.id.ProgressBar);
        mainLayout = findViewById(R.id.landing_page_fragment_container);
        btnRetry = findViewById(R.id.btnRetry);
    }
}

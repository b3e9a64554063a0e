/*
 * Lists podcast entries from DataFile in a vertical RecyclerView and opens the tapped one in a
 * video or music player. On each resume, if the ADS_VISIBILITY string is YES and the device is
 * online, a new interstitial is requested. A tap shows the ad if it has finished loading and opens
 * the player only after it closes; otherwise the player opens at once. Both the tap and sendData
 * check connectivity and show a network-error toast when offline.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellabex.ejercicio.Adapter.AdapterYoutubeList;
import com.vellabex.ejercicio.data.DataFile;
import com.vellabex.ejercicio.model.PodcastModel;

import java.util.Objects;

public class ActivityYoutubeList extends AppCompatActivity {
    Toolbar toolbar;
    Button btnBack;
    /**
     * Null until onResume creates one. It stays null when ads are off or the device was offline at
     * every resume, and the tap handler treats null like an ad that is not yet loaded.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(ActivityYoutubeList.this);
        setContentView(R.layout.activity_youtube_list);
        init();
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.youtube_list_podcast));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        setData();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        btnBack = findViewById(R.id.btnBack);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        btnBack.setOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        AdapterYoutubeList adapter = new AdapterYoutubeList(DataFile.getYoutubePodcastData(this), getApplicationContext());
        recyclerView.setAdapter(adapter);

        // position and model come from the adapter's callback. A loaded ad is shown first, and the
        // listener set on it opens the player when the user closes it.
        adapter.setListener((position, model) -> {

            if (new ConnectionDetector(this).isConnectingToInternet()) {

                if (mInterstitialAd != null) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                sendData(model, position);
                            }
                        });
                    } else {
                        sendData(model, position);
                    }
                } else {
                    sendData(model, position);
                }
            } else {
                Toast.makeText(this, getString(R.string.networkError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Chooses the player. Only the first row, and only if it has a video id, goes to VideoActivity
     * with that id as URL. Every other row goes to MusicActivity with its musicLink, and both
     * targets get the title, description and image extras.
     */
    public void sendData(PodcastModel model, int position) {
        // sendData also runs when the ad closes, so connectivity is checked again at that moment.
        if (new ConnectionDetector(this).isConnectingToInternet()) {

            // MusicActivity is the default target, replaced below in the video case.
            Intent i = new Intent(getApplicationContext(), MusicActivity.class);


            if (!TextUtils.isEmpty(model.videoId) && position == 0) {
                i = new Intent(getApplicationContext(), VideoActivity.class);
                i.putExtra("URL", model.videoId);
            } else {
                i.putExtra("URL", model.musicLink);
            }

            i.putExtra("Name", model.title);
            i.putExtra("Desc", model.desc);
            i.putExtra("Image", model.musicImage);
            startActivity(i);

        } else {
            Toast.makeText(this, getString(R.string.networkError), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads load only when the ADS_VISIBILITY resource reads exactly YES. Each resume replaces
        // the previous ad object and requests a new one.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInterstitial();
        }

    }


    /**
     * If the device is offline at resume, mInterstitialAd keeps whatever ad an earlier resume
     * created.
     */
    private void CallNewInterstitial() {
        if (new ConnectionDetector(ActivityYoutubeList.this).isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(ActivityYoutubeList.this);
            mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
            requestNewInterstitial();
        }


    }

    /**
     * loadAd is asynchronous, so isLoaded stays false until it finishes. A tap right after resume
     * therefore opens the player without the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


}

/*
 * Tests the podcast list, the audio player, the podcast video screen and the exercise video
 * screen. Row 0 opens a video with an id extra, other rows open the audio player with an mp3 URL,
 * and no network gives a toast instead. ShadowMediaPlayer is given media info or an exception for
 * each URL before the player opens it, so playback, seeking, pausing and a failed stream can be
 * checked with no real audio.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * Podcasts: the list, the audio player, the podcast video, and the exercise video.
 */
public class PodcastTest extends AppTest {

    @Test
    public void firstPodcastIsAVideoAndTheOthersAudioAndOfflineShowsAToast() {
        ActivityYoutubeList podcasts = Robolectric.buildActivity(ActivityYoutubeList.class).setup().get();
        RecyclerView list = podcasts.findViewById(R.id.recyclerView);
        // Of six rows, row 0 opens VideoActivity and the others MusicActivity.
        assertEquals(6, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent video = next(podcasts);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("e6OkjfUa6qo", video.getStringExtra("URL"));
        row(list, 2).performClick();
        Intent audio = next(podcasts);
        assertEquals(MusicActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("URL").endsWith("La_correcta_forma_de_respirar_y_evitar_lesiones.mp3"));

        ConnectivityManager connectivity = (ConnectivityManager) podcasts.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info stands for offline, so row 1 starts nothing and shows the
        // networkError toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(list, 1).performClick();
        assertEquals(null, next(podcasts));
        assertEquals(podcasts.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioPlaysPausesAndSeeks() {
        String url = "https://media.example/talk.mp3";
        // The shadow player needs media info registered for this data source or it cannot prepare
        // it; 125000 ms is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("URL", url).putExtra("Name", "Talk");
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        MusicActivity player = controller.get();
        // The idle time lets the player prepare, start and update its labels once.
        idle(2);
        assertTrue(player.mediaPlayer.isPlaying());
        assertFalse(player.progressDialog.isShowing());
        assertEquals("Talk", ((TextView) player.findViewById(R.id.videoName)).getText().toString());
        // 125000 ms is 125 s, or 2 min 5 s, shown as 02:05.
        assertEquals("02:05", ((TextView) player.findViewById(R.id.totalDuration)).getText().toString());
        assertEquals("00:01", ((TextView) player.findViewById(R.id.currentDuration)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // Calling the listener directly with fromUser true acts as a drag to 60000 ms, or 01:00;
        // the check allows a few seconds of play after the seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        idle(2);
        String shown = ((TextView) player.findViewById(R.id.currentDuration)).getText().toString();
        assertTrue(shown.startsWith("01:0"));

        player.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        idle(5);
        // Five idle units pass while paused, yet the shown time does not move, so the label only
        // advances during playback.
        assertEquals(shown, ((TextView) player.findViewById(R.id.currentDuration)).getText().toString());
        player.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        // A pause without a stop, such as the share chooser, plays on when the screen returns.
        controller.pause().resume();
        // After pause and resume the player is still playing.
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void anAudioStreamThatCannotBeOpenedDoesNotCrash() {
        String url = "https://media.example/gone.mp3";
        // Opening this URL throws IOException, and the test passes if nothing crashes.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new IOException("not found"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("URL", url);
        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        idle(2);
        // The progress dialog is closed even though the stream failed.
        assertFalse(player.progressDialog.isShowing());
        // A play/pause click after the failed open must not throw.
        player.findViewById(R.id.btnPlayPause).performClick();
    }

    @Test
    public void podcastVideoShowsItsTextsAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("URL", "e6OkjfUa6qo").putExtra("Name", "Talk").putExtra("Desc", "About it");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Talk", ((TextView) video.findViewById(R.id.videoName)).getText().toString());
        assertEquals("About it", ((TextView) video.findViewById(R.id.videoTitle)).getText().toString());
        video.findViewById(R.id.btnShare).performClick();
        // Sharing goes through a chooser, so the real send intent is the EXTRA_INTENT inside it,
        // and its text starts with a short link built from the video id.
        Intent share = next(video).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://youtu.be/e6OkjfUa6qo"));
        video.findViewById(R.id.btnRate).performClick();
        // Rate opens this app's own store page.
        assertEquals("market://details?id=com.vellabex.ejercicio", next(video).getDataString());
    }

    @Test
    public void exerciseVideoLoadsItsIdAndReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class).putExtra("video_code", "abc123");
        ActivityVideo video = Robolectric.buildActivity(ActivityVideo.class, intent).setup().get();
        // The id from the video_code extra is shown in the youtubeVideo view.
        assertEquals("abc123", ((TextView) video.findViewById(R.id.youtubeVideo)).getText().toString());
        video.findViewById(R.id.btnClose).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // A new activity is built because the first one is already finishing; back must also
        // finish it with RESULT_OK.
        video = Robolectric.buildActivity(ActivityVideo.class, intent).setup().get();
        video.onBackPressed();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }
}

/*
 * Tests the app's start. The launcher splash plays a raw video and, after a delay in real time,
 * starts home and finishes. Home is then built from the splash's intent and drawn to a PNG. It
 * runs on its own Robolectric runner with native graphics so that drawing makes real pixels.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher splash opens the home screen after its delay; a picture of the home
 * screen is saved as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensHome() throws Exception {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoView1s);
        // The video comes from the app's raw resource start_view_c.
        assertEquals("android.resource://com.vellabex.ejercicio/" + R.raw.start_view_c, shadowOf(video).getVideoURIString());
        Intent next = null;
        // The splash delay runs in real time, so this polls at most 100 times with 100 ms sleeps,
        // about 10 s, idling the main looper each round until something has started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash started, as it would be on a real launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // All six home buttons are visible.
        for (int id : new int[]{R.id.btn_start, R.id.btn_exercise, R.id.btn_calander, R.id.btn_setting, R.id.btn_remind, R.id.btn_feedback}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }

        // Idling first runs pending layout and drawing work before the picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has a width or height of
        // zero, so the view must be laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}

package com.lanrodex.resoundmethods01;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.MediaLibrary;

import static org.robolectric.Shadows.shadowOf;

/** Starts the player over the stand-in media library, as the program's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AndroidActivity> controller;
    protected AndroidActivity activity;

    @Before
    public void startPlayer() throws Exception {
        // Installed before the activity is built, so its creation already sees the media library.
        MediaLibrary.install();
        controller = Robolectric.buildActivity(AndroidActivity.class).setup();
        activity = controller.get();
        // Runs the tasks queued on the main looper, so work posted during creation finishes before
        // each test starts.
        idle();
    }

    /** No timer thread of this test reports into the next one. */
    @After
    public void stopTimers() {
        AndroidActivity.stopTimer();
        // Runs after stopTimer, so the refreshed state reflects the stopped timer.
        activity.refreshPlaybackState();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

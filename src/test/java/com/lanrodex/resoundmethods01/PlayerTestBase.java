/*
 * Provides the user-level actions and state probes that the player tests share, built on the
 * activity, controller and idle() from AppTestBase. Each action fires a view event, then idles so
 * its effects are visible to the caller. Timing helpers advance the main looper's clock instead of
 * sleeping; waitFor is the exception and polls a handler in real time. Probes read state through
 * the activity's static accessors and through Robolectric shadows.
 */
package com.lanrodex.resoundmethods01;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the player, shared by the Player*Test classes (not run itself). */
public abstract class PlayerTestBase extends AppTestBase {
    void click(View v) {
        v.performClick();
        idle();
    }

    void longClick(View v) {
        v.performLongClick();
        idle();
    }

    /** Lets ms of playback pass on the looper clock. */
    void play(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Plays the current track to its end. */
    void end() {
        // Passing -1 leaves minus one millisecond, so the clock runs 1 ms past the end and the
        // completion handling is reached.
        end(-1);
    }

    /** Plays the current track until ms are left. */
    void end(int ms) {
        // For example, a duration of 200000, a position of 5000 and ms of 400 play for 194600 ms.
        play(current().getDuration() - current().getCurrentPosition() - ms);
    }

    /** Waits for the progress timer's next report taken after now, and handles it. */
    void tick() throws InterruptedException {
        // The first wait may catch a report that was already under way. The second wait drops that
        // one and waits again, so the report handled is one taken after the call.
        waitFor(AndroidActivity.getProgressHandler(activity));
        waitFor(AndroidActivity.getProgressHandler(activity));
        idle();
    }

    /**
     * Removes any pending what=0 message, then polls every 2 ms of wall-clock time, for up to 10
     * s, until a new one appears. Since the test thread is sleeping, the message can only come
     * from another thread. The test fails with "no message" if none arrives.
     */
    static void waitFor(Handler h) throws InterruptedException {
        h.removeMessages(0);
        long until = System.currentTimeMillis() + 10000;
        while (!h.hasMessages(0) && System.currentTimeMillis() < until) Thread.sleep(2);
        assertTrue("no message", h.hasMessages(0));
    }

    void swipe(View v, int dx, int dy) {
        // Both events share time stamp 0; only the dx, dy distance separates the down from the up.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
        idle();
    }

    /** Opens album (albums grid row) and taps one of its tracks. */
    void playAlbum(int album, int track) {
        AndroidActivity.getAlbumsGrid(activity).performItemClick(null, album, album);
        idle();
        AndroidActivity.getAlbumListView(activity).performItemClick(null, track, track);
        idle();
    }

    void restart() {
        controller.pause().stop().destroy();
        // setup() takes the new activity through create, start and resume, so it reads the saved
        // preferences again.
        controller = Robolectric.buildActivity(AndroidActivity.class).setup();
        activity = controller.get();
        // 300 ms of looper time lets the start-up work posted by the new activity run.
        play(300);
    }

    MediaPlayer current() {
        // Two MediaPlayers take turns for crossfade and overlap, so the probe picks whichever one
        // the activity reports as active.
        return AndroidActivity.isPlayerAActive(activity) ? AndroidActivity.playerA : AndroidActivity.mediaPlayer;
    }

    boolean playing() {
        return AndroidActivity.isAnyPlaying();
    }

    String title() {
        return AndroidActivity.titleView.getText().toString();
    }

    int index() {
        return AndroidActivity.getPlayingIndex(activity);
    }

    static int icon(ImageView v) {
        // Returns the resource id the drawable was inflated from, for comparison with R.drawable
        // constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * getDeclaredField only finds fields declared on the object's exact class, not inherited ones;
     * setAccessible lets a private field be read.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}

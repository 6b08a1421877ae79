/*
 * Shared helpers that open the EQ screen the way the player does and work its views with synthetic
 * touches on the main looper. startEq builds the screen from the intent the EQ button started,
 * openEq adds the 600 ms start-up, and openEqOn also flips the master switch. Fader levels map to
 * touch heights through y(), which works from each fader's own size. Every tap, drag and row click
 * idles the looper before returning, so posted work has run when the next line reads state.
 */
package com.lanrodex.resoundmethods01;

import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Opens EQ from the player's EQ button and works its controls by touch. */
@Config(shadows = EqTestBase.ShadowEffectControl.class)
public abstract class EqTestBase extends AppTestBase {
    /** The player's effects have control of their session, as on a phone (Robolectric says no). */
    @Implements(AudioEffect.class)
    public static class ShadowEffectControl extends ShadowAudioEffect {
        @Implementation
        protected boolean native_hasControl() {
            return true;
        }
    }

    /**
     * Set by startEq and used by leaveEq to take the screen through pause, stop and destroy.
     */
    protected ActivityController<EQ> eqController;
    protected EQ eq;

    /** Taps the player's EQ button and opens the screen it starts. */
    protected EQ startEq() {
        tap(AndroidActivity.eqButton);
        // getNextStartedActivity takes the intent the tap just started, so each startEq uses up
        // one start.
        eqController = Robolectric.buildActivity(EQ.class, shadowOf(activity).getNextStartedActivity()).setup();
        return eq = eqController.get();
    }

    /** Opens EQ and waits out its start-up. */
    protected EQ openEq() {
        startEq();
        // 600 ms covers the start-up delay, after which the toggle and the saved state appear.
        waitMs(600);
        return eq;
    }

    /** Opens EQ and turns it on. */
    protected EQ openEqOn() {
        openEq();
        tap(eq.eqToggle);
        return eq;
    }

    /** Back, then the screen is destroyed. */
    protected void leaveEq() {
        // Back comes first so the screen's own back handling runs before its lifecycle is ended.
        eq.onBackPressed();
        eqController.pause().stop().destroy();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected void waitMs(int ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void tap(View v) {
        // A down and an up at (1, 1) inside the view make a click.
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    protected void tap(int id) {
        tap(eq.findViewById(id));
    }

    protected void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Grabs fader i at its thumb, moves it through the levels and lets go. */
    protected void drag(int i, int... levels) {
        SeekBar f = eq.faders[i];
        // The press starts at the height of the fader's current level, so the moves are measured
        // from the thumb.
        touch(f, MotionEvent.ACTION_DOWN, 1, y(f, f.getProgress()));
        for (int level : levels) touch(f, MotionEvent.ACTION_MOVE, 1, y(f, level));
        touch(f, MotionEvent.ACTION_UP, 1, y(f, levels[levels.length - 1]));
        idle();
    }

    private float y(SeekBar f, int level) {
        // The left and right padding are taken as the track's ends along the height, so level 0
        // maps to the bottom end and 30 to the top. For example, with height 300 and paddings of
        // 10 the length is 280, and level 15 sits at 300 - 10 - 140 = 150.
        int length = f.getHeight() - f.getPaddingLeft() - f.getPaddingRight();
        return f.getHeight() - f.getPaddingLeft() - length * level / 30f;
    }

    protected void tapRow(int row) {
        // No row view is passed, so the list's click listener gets null for it.
        EQ.presetListView.performItemClick(null, row, row);
        idle();
    }

    protected int[] levels() {
        // Ten band faders plus fader 10.
        int[] l = new int[11];
        for (int i = 0; i < 11; i++) l[i] = eq.faders[i].getProgress();
        return l;
    }

    protected int band(int b) {
        // The band index is cast to short, the type the equalizer API takes.
        return AndroidActivity.equalizer.getBandLevel((short) b);
    }

    protected String text(int id) {
        return ((TextView) eq.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

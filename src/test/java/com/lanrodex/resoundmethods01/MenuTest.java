/*
 * Exercises the player screen's popup menu and controls under Robolectric: the sleep timer dialog,
 * the three-way view toggle, the visualizer drawn from captured FFT data, the deck animation
 * across pause and resume, the background pager, refresh, about and exit, the startup alert, and
 * the EQ and FX screens. Time-based behaviour is driven by moving the paused main looper's clock
 * forward, and screens the player launches are built from the intents it recorded. Many checks
 * read static fields of AndroidActivity, such as playButton, visualizer and animation, which every
 * instance shares.
 */
package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The player menu, sleep timer, view toggle, visualizer, deck animation, background pager, EQ and FX buttons. */
public class MenuTest extends AppTestBase {

    /**
     * Clicks the play button held in a static field of AndroidActivity, then settles the looper.
     */
    private void play() {
        AndroidActivity.playButton.performClick();
        idle();
    }

    /**
     * Moves the paused main looper's clock forward and runs each task that falls due, which is how
     * timers are made to fire.
     */
    private void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void menu(int item) {
        menu(activity, item);
    }

    /**
     * Static so that other test classes can open the player menu on their own activity. It runs
     * the main looper directly in place of the instance idle() helper.
     */
    static void menu(AndroidActivity activity, int item) {
        AndroidActivity.getPlayerMenuButton(activity).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog sleepDialog() {
        menu(R.id.player_sleep);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reopens the sleep dialog through the menu on every call, then clicks the row with a freshly
     * built row view, using the row number as both position and id.
     */
    private void sleep(int row) {
        ListView rows = (ListView) shadowOf(sleepDialog()).getView();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        idle();
    }

    /**
     * Icons are compared by the resource id their drawable was created from.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sleepTimerReplacesTheRunningOneAndPausesWhenItRunsOut() {
        play();
        sleep(0);
        sleep(1);
        assertEquals("Sleep Timer Set\nDuration: 10 min", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Row 0 alone pauses playback within 301 seconds (see the next test), so still playing at
        // 301 seconds shows that the 10-minute choice replaced it. After 301 + 300 = 601 seconds
        // the 10 minutes are up: playback pauses, the play icon returns and the timer is cleared.
        wait(5 * 60 + 1);
        assertTrue(AndroidActivity.isAnyPlaying());
        wait(5 * 60);
        assertFalse(AndroidActivity.isAnyPlaying());
        assertEquals(R.drawable.img_play, icon(AndroidActivity.playButton));
        assertNull(AndroidActivity.getSleepTimer());
    }

    @Test
    public void sleepTimerEndLeavesAPausedPlayerPaused() {
        // A timer that runs out while the player is paused leaves it paused and still clears
        // itself.
        sleep(0);
        wait(5 * 60 + 1);
        assertFalse(AndroidActivity.isAnyPlaying());
        assertNull(AndroidActivity.getSleepTimer());
    }

    @Test
    public void cancelTimerStopsItAndClosesTheDialog() {
        play();
        sleep(0);
        // The dialog reopened while a timer runs offers a cancel button. After cancelling, six
        // minutes pass, more than row 0's timer needs, and playback goes on.
        AlertDialog dialog = sleepDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Timer Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        wait(6 * 60);
        assertTrue(AndroidActivity.isAnyPlaying());
    }

    @Test
    public void viewToggleCyclesDeckListArt() {
        // Each click moves to the next view and saves it as currView: 2 shows the control panel
        // with the list icon, 3 shows the thumbnail with the art icon, and 1 returns to the pager
        // and deck art with the deck icon.
        View toggle = AndroidActivity.getViewToggleButton(activity);
        toggle.performClick();
        assertEquals(View.VISIBLE, AndroidActivity.getControlPanel(activity).getVisibility());
        assertEquals(View.GONE, AndroidActivity.getPager(activity).getVisibility());
        assertEquals(R.drawable.img_list, icon((ImageView) toggle));
        assertEquals(2, AndroidActivity.getSettings(activity).getInt("currView", 0));
        toggle.performClick();
        assertEquals(View.GONE, AndroidActivity.getControlPanel(activity).getVisibility());
        assertEquals(View.VISIBLE, AndroidActivity.getThumbView(activity).getVisibility());
        assertEquals(R.drawable.img_art, icon((ImageView) toggle));
        assertEquals(3, AndroidActivity.getSettings(activity).getInt("currView", 0));
        toggle.performClick();
        assertEquals(View.GONE, AndroidActivity.getThumbView(activity).getVisibility());
        assertEquals(View.VISIBLE, AndroidActivity.getPager(activity).getVisibility());
        assertEquals(View.VISIBLE, AndroidActivity.getDeckArt(activity).getVisibility());
        assertEquals(R.drawable.img_deck, icon((ImageView) toggle));
        assertEquals(1, AndroidActivity.getSettings(activity).getInt("currView", 0));
    }

    /** Draws the main visualizer view; returns its line width and the first bar's top minus bottom. */
    private static float[] bars(AndroidActivity activity) {
        // The anonymous Canvas records only drawLines calls, so a later call overwrites an earlier
        // one. pts[1] and pts[3] are the y values of the first segment's two ends.
        final float[] seen = new float[2];
        AndroidActivity.getWaveformView(activity).draw(new Canvas() {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                seen[0] = paint.getStrokeWidth();
                seen[1] = pts[3] - pts[1];
            }
        });
        return seen;
    }

    @Test
    public void visualizerDrawsFrequencyBarsWhilePlaying() {
        AndroidActivity.visualizer.setCaptureSize(128); // the device's capture size
        play();
        View controls = AndroidActivity.getControlsContainer(activity);
        // A touch down at y 300 and up at y 100 on the controls is an upward drag of 200 pixels,
        // and it brings up the visualizer view.
        controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        idle();
        assertEquals(View.VISIBLE, AndroidActivity.getVisualizerView(activity).getVisibility());
        ShadowVisualizer visualizer = shadowOf(AndroidActivity.visualizer);
        // Every FFT byte is set to 10, and triggerDataCapture hands that data to the activity's
        // capture listener before the view is drawn.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                java.util.Arrays.fill(fft, (byte) 10);
                return 0;
            }
        });
        visualizer.triggerDataCapture();
        float[] seen = bars(activity);
        // Bars are drawn with a stroke width of 18, and a negative top-minus-bottom value means
        // the first bar rises upward from its base.
        assertEquals(18f, seen[0], 0);
        assertTrue(seen[1] < 0);
    }

    @Test
    public void deckAnimationRunsWhilePlayingAndRestartsOnReturnToTheDeck() {
        // The deck animation runs while playing and stops when the EQ button is clicked. On resume
        // it restarts only if the deck view is showing; after one toggle to the next view it stays
        // stopped.
        play();
        assertTrue(AndroidActivity.animation.isRunning());
        AndroidActivity.eqButton.performClick();
        assertFalse(AndroidActivity.animation.isRunning());
        controller.pause().resume();
        assertTrue(AndroidActivity.animation.isRunning());
        AndroidActivity.getViewToggleButton(activity).performClick();
        AndroidActivity.eqButton.performClick();
        controller.pause().resume();
        assertFalse(AndroidActivity.animation.isRunning());
    }

    @Test
    public void swipedBackgroundPictureIsKeptAcrossSettingsAndRestarts() {
        android.support.v4.view.ViewPager pager = AndroidActivity.getPager(activity);
        // A fake drag to the left by 70% of the pager width turns to page 1, whose picture
        // resource becomes playerBgColor.
        pager.beginFakeDrag();
        pager.fakeDragBy(-0.7f * pager.getWidth());
        pager.endFakeDrag();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.pic2, AndroidActivity.playerBgColor);
        menu(R.id.player_settings);
        // Returning from settings with result code 0 and no data leaves the page as it was.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(1, pager.getCurrentItem());
        // A rebuilt activity shows the same page and picture, so the choice is kept across
        // restarts.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
        idle();
        assertEquals(1, AndroidActivity.getPager(activity).getCurrentItem());
        assertEquals(R.drawable.pic2, AndroidActivity.playerBgColor);
    }

    @Test
    public void refreshRescansAboutOpensTheLicenceAndExitCloses() {
        // A song inserted with only a few fields is picked up by the menu refresh, raising the
        // tracks count from 9 to 10.
        ContentValues song = new ContentValues();
        song.put("title", "New Song");
        song.put("artist", "Mira Holt");
        song.put("album", "Paper Harbor");
        song.put("genre", "Pop");
        song.put("_data", "/sdcard/Music/new.mp3");
        song.put("is_music", 1);
        activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        menu(R.id.player_refresh);
        assertEquals("Library Refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals(10, AndroidActivity.getTracksList(activity).getAdapter().getCount());
        // About starts the Lic activity; exit finishes this one.
        menu(R.id.player_about);
        assertEquals(Lic.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.player_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertButtonRecordsTheAlertAndClosesIt() {
        // An alert dialog is already showing once the test activity is set up.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        // getBoolean defaults to true here, so false proves that the positive button wrote
        // isAlerted8.
        assertFalse(AndroidActivity.getSettings(activity).getBoolean("isAlerted8", true));
    }

    @Test
    public void eqAndFxButtonsPauseTheVisualizerAndShowTheEffectsStateOnReturn() {
        play();
        // Opening FX disables the visualizer. The FX screen is built from the intent the activity
        // started, and one second of looper time passes before its switch is clicked.
        AndroidActivity.fxButton.performClick();
        assertFalse(AndroidActivity.visualizer.getEnabled());
        Intent fx = shadowOf(activity).getNextStartedActivity();
        ActivityController<FX> effects = Robolectric.buildActivity(FX.class, fx).setup();
        wait(1);
        ((Switch) effects.get().findViewById(R.id.enabled2a)).performClick();
        // Once the FX screen is destroyed, the player's FX icon shows the pressed state for
        // enabled effects.
        effects.pause().stop().destroy();
        assertEquals(R.drawable.img_fx_pressed2, icon(AndroidActivity.fxButton));
        // EQ follows the same path: its enable control is clicked, back finishes it, and the EQ
        // icon changes to its pressed state.
        AndroidActivity.eqButton.performClick();
        Intent eq = shadowOf(activity).getNextStartedActivity();
        assertEquals(EQ.class.getName(), eq.getComponent().getClassName());
        EQ equalizer = Robolectric.buildActivity(EQ.class, eq).setup().get();
        wait(1);
        equalizer.findViewById(R.id.enabled).performClick();
        equalizer.onBackPressed();
        assertTrue(equalizer.isFinishing());
        assertEquals(R.drawable.img_eq_pressed2, icon(AndroidActivity.eqButton));
    }
}

/*
 * Opens Settings1 from the player's menu, changes preferences by tapping their rows as a person
 * would, then hands the settings result back to the player and checks that the new values took
 * effect. open records the started intent and request code so close can send the result code back
 * to the player under that request, so close only works after open. choose waits on the main
 * looper's clock before clicking a dialog entry. The second test also rebuilds the player to check
 * settings read only at launch.
 */
package com.lanrodex.resoundmethods01;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Player menu, Settings: Settings1 over the default settings, and the player applying them on return. */
public class SettingsTest extends AppTestBase {

    /**
     * Finds the row whose adapter item is the very Preference object found by key, instead of
     * assuming a fixed position; throws an AssertionError naming the key if none matches.
     */
    private static int row(Settings1 settings, String key) {
        ListAdapter rows = settings.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == settings.findPreference(key)) return i;
        throw new AssertionError(key);
    }

    /** Taps the preference's row, as a person does. */
    static void click(Settings1 settings, String key) {
        ListView list = settings.getListView();
        int i = row(settings, key);
        // A real row view is built from the adapter and passed, so click handlers that use the
        // view get one.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Taps a list preference and, once its dialog is up, one of its entries. */
    static void choose(Settings1 settings, String key, int entry) {
        click(settings, key);
        // Advancing the clock 100 ms lets the list dialog appear before it is read; clickOnItem
        // picks the entry by index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.IntentForResult started;

    /** Player menu, Settings: the settings screen as it opens. */
    private Settings1 open() {
        MenuTest.menu(activity, R.id.player_settings);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings1.class.getName(), started.intent.getComponent().getClassName());
        // The settings screen must be started for result with request code 10, the code the
        // player's result handling receives back.
        assertEquals(10, started.requestCode);
        return Robolectric.buildActivity(Settings1.class, started.intent).setup().get();
    }

    /** Back from the settings screen to the player. */
    private void close(Settings1 settings) {
        settings.finish();
        // receiveResult delivers the settings' result code to the player along with the original
        // intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(settings).getResultCode(), null);
        idle();
    }

    private void headset(int state) {
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle();
    }

    @Test
    public void playbackAndHeadsetSettingsApplyOnReturn() {
        Settings1 settings = open();
        click(settings, "isPlugOut");
        click(settings, "isPlugIn");
        choose(settings, "mc_time", 3);
        choose(settings, "mc_time2", 2);
        close(settings);
        // Entries 3 and 2 of the two lists are expected to give 2000 and 1000.
        assertEquals(2000, AndroidActivity.getCrossfadeTime(activity));
        assertEquals(1000, AndroidActivity.getEarlyEndLead(activity));
        AndroidActivity.playButton.performClick();
        // With both headset options toggled, an unplug and then a plug broadcast each leave
        // playback running.
        headset(0);
        assertTrue(AndroidActivity.isAnyPlaying());
        AndroidActivity.playButton.performClick();
        headset(1);
        assertTrue(AndroidActivity.isAnyPlaying());
    }

    @Test
    public void displayAndStartUpSettingsApplyOnReturnOrNextLaunch() {
        Settings1 settings = open();
        for (String key : new String[] {"isVisThin", "isWake", "isStopVis", "isLandscape", "isGenres", "playerMin", "isLib"}) click(settings, key);
        choose(settings, "isScrollTo", 2);
        close(settings);
        // Each toggled setting must already be applied by the time close returns, before any
        // relaunch.
        assertEquals(6f, AndroidActivity.dashPaint.getStrokeWidth(), 0);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, AndroidActivity.stopButton.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("Electronic", AndroidActivity.getFolderListView(activity).getAdapter().getItem(0));
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
        // One second of looper time lets start-up work such as scrolling the library finish before
        // the launch-time settings are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, AndroidActivity.getNowPlayingLayout(activity).getVisibility());
        assertEquals(View.VISIBLE, AndroidActivity.getTopPanel(activity).getVisibility());
        assertTrue(AndroidActivity.getLibraryScroll(activity).getScrollY() > 0);
    }
}

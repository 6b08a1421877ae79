/*
 * Checks how the player reacts to headset and Bluetooth broadcasts, and which settings and
 * playback state survive a restart of the activity. Each test either drives the on-screen controls
 * or writes preferences directly, then calls restart() from the base class, which destroys the
 * activity and builds a new one. The assertions then run against the fresh instance: icons,
 * visibility, times, art and the recents grid. Broadcasts go through send(), so their handlers
 * have finished before anything is asserted.
 */
package com.lanrodex.resoundmethods01;

import android.bluetooth.BluetoothDevice;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;

import java.util.HashMap;

import org.junit.Test;

import static com.lanrodex.resoundmethods01.AndroidActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 72-76: headset and Bluetooth, and what comes back when the player starts again. */
public class PlayerRestoreTest extends PlayerTestBase {

    /**
     * Sending through the activity reaches its registered receivers, and idle() lets the handler
     * complete before the caller checks state.
     */
    private void send(Intent intent) {
        activity.sendBroadcast(intent);
        idle();
    }

    /**
     * The "state" extra of ACTION_HEADSET_PLUG is 0 for unplugged and 1 for plugged in.
     */
    private Intent plug(int state) {
        return new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", state);
    }

    @Test
    public void unpluggingTheHeadsetPausesAndPluggingInPlaysWhenSet() {
        click(playButton);
        // With A2DP routing reported as on, an unplug is expected to leave playback running,
        // because the sound is not going to the wired jack.
        audioManager.setBluetoothA2dpOn(true);
        send(plug(0));
        assertTrue(playing());                 // Bluetooth audio keeps playing
        audioManager.setBluetoothA2dpOn(false);
        send(plug(0));
        assertFalse(playing());
        assertEquals(R.drawable.img_play, icon(playButton));
        // A plug-in leaves playback paused while isPlugIn is unset; the same broadcast resumes
        // only after the preference is written below.
        send(plug(1));
        assertFalse(playing());
        // commit() writes synchronously, so the next broadcast already sees the new value.
        prefs().edit().putBoolean("isPlugIn", true).commit();
        send(plug(1));
        assertTrue(playing());
    }

    @Test
    public void bluetoothDisconnectPausesAndConnectPlaysWhenSet() {
        click(playButton);
        // A disconnect pauses regardless of the preference, while a connect resumes only once
        // isPlugIn is true.
        send(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        assertFalse(playing());
        prefs().edit().putBoolean("isPlugIn", true).commit();
        send(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertTrue(playing());
    }

    @Test
    public void keyRepeatShuffleCrossfadeAndOverlapModesComeBack() {
        // Traced clicks: next mode 1→2; prev mode 1→2→3; repeat 0→1→2→3; shuffle 0→1; crossfade
        // 0→1→2 (img_mc4); overlap 0→1. These are exactly the icons expected after the restart.
        click(getNextModeButton(activity));
        click(getPrevModeButton(activity));
        click(getPrevModeButton(activity));
        for (int i = 0; i < 3; i++) click(getRepeatButton(activity));
        click(getShuffleButton(activity));
        click(getCrossfadeButton(activity));
        click(getCrossfadeButton(activity));
        click(getAutoOverlapButton(activity));
        // Both times are stored as strings; after the restart they must come back as the ints 2000
        // and 800.
        prefs().edit().putString("mc_time", "2000").putString("mc_time2", "800").commit();
        restart();
        assertEquals(R.drawable.img_next_mode2, icon(getNextModeButton(activity)));
        assertEquals(R.drawable.img_next2, icon(nextButton));
        assertEquals(R.drawable.img_prev_mode3, icon(getPrevModeButton(activity)));
        assertEquals(R.drawable.img_prev3, icon(getMiniPrevButton(activity)));
        assertEquals(R.drawable.img_repeat3, icon(getRepeatButton(activity)));
        assertEquals(R.drawable.img_shuffle1, icon(getShuffleButton(activity)));
        assertEquals(R.drawable.img_mc4, icon(getCrossfadeButton(activity)));
        assertEquals(R.drawable.img_ac1, icon(getAutoOverlapButton(activity)));
        assertEquals(2000, getCrossfadeTime(activity));
        assertEquals(800, getEarlyEndLead(activity));
        longClick(getShuffleButton(activity));    // the restored modes are on, so long presses turn them off
        assertEquals("Shuffle Off (Default)", toast());
        longClick(getRepeatButton(activity));
        assertEquals("Repeat Off (Default)", toast());
    }

    @Test
    public void savedViewScreenOnStopButtonsAndExpandedPlayerComeBack() {
        // Two taps on the view toggle reach the art view. After the restart this shows as the
        // img_art icon, a visible thumbnail and a hidden control panel.
        click(getViewToggleButton(activity));
        click(getViewToggleButton(activity));
        // These are written to preferences rather than set through the UI, so restart() has to
        // read them back: isWake keeps the screen on, isStopVis shows both Stop buttons, and with
        // playerMin false the visualizer is expected to be visible.
        prefs().edit().putBoolean("isWake", true).putBoolean("isStopVis", true).putBoolean("playerMin", false).commit();
        restart();
        assertEquals(R.drawable.img_art, icon(getViewToggleButton(activity)));
        assertEquals(View.VISIBLE, getThumbView(activity).getVisibility());
        assertEquals(View.GONE, getControlPanel(activity).getVisibility());
        // FLAG_KEEP_SCREEN_ON is one bit of the flags mask, so the test checks that bit rather
        // than comparing the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, stopButton.getVisibility());
        assertEquals(View.VISIBLE, miniStopButton.getVisibility());
        assertEquals(View.VISIBLE, getVisualizerView(activity).getVisibility());
        click(playButton);
        play(5000);
        click(stopButton);                     // the shown Stop button stops at 0:00
        assertFalse(playing());
        assertEquals(0, current().getCurrentPosition());
    }

    @Test
    public void lastPlayedTracksPositionAndArtComeBack() throws Exception {
        // Row 3 of the queue is Lantern Walk; the tap starts it playing.
        getQueueList(activity).performItemClick(null, 3, 3);
        idle();
        // Calling the listener directly with fromUser true mimics a drag, so the seek to 30000 ms
        // runs through the app's own handler.
        shadowOf(getProgressBar(activity)).getOnSeekBarChangeListener().onProgressChanged(getProgressBar(activity), 30000, true);
        // Playback is already running from the row tap, so this tap pauses it; the paused state is
        // what must come back after the restart.
        click(playButton);
        restart();
        assertEquals("Lantern Walk", title());
        assertFalse(playing());
        assertEquals(30000, current().getCurrentPosition());
        // 30000 ms shows as "0.30": minutes, a dot, then two-digit seconds.
        assertEquals("0.30", getElapsedTimeText(activity).getText().toString());
        assertEquals(30000, getProgressBar(activity).getProgress());
        assertEquals(30000, getMiniSeekBar(activity).getProgress());
        // The thumbnail's Glide request holds its model in a private field; it must be the
        // album-art content URI with the cached song id appended.
        assertEquals(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), (Long) (Object) getCacheMap(activity).get("songID")),
                field(getThumbView(activity).getTag(), "model"));
        // Recents list the newest first: Lantern Walk, then Folded Maps, which was current when
        // the test began.
        ListAdapter recents = getRecentsPlayedGrid(activity).getAdapter();
        assertEquals(2, recents.getCount());
        assertEquals("Lantern Walk", ((HashMap) recents.getItem(0)).get("songTitle"));
        assertEquals("Folded Maps", ((HashMap) recents.getItem(1)).get("songTitle"));
    }
}

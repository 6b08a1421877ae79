/*
 * Covers the EQ screen apart from its fader modes: start-up from saved preferences, the master
 * switch and how it drives the player's equalizer and visualizer, choosing and renaming presets,
 * peak and RMS metering, the help panel, and what leaving and restarting keep. Where a test needs
 * a starting state, preferences are seeded before opening. Results are read from the views, back
 * from the preferences, or from the player's static effects. band() reads the live equalizer, so
 * band checks show what is applied to the sound and not only what the faders show.
 */
package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowVisualizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** EQ: opening, master switch, presets, metering, info, leaving. */
public class EqScreenTest extends EqTestBase {
    /**
     * Built-in preset names in list order. They fill list rows 6 to 24, so row r maps to index r -
     * 6.
     */
    private static final String[] BUILT_INS = {"ROCK", "POP", "RNB", "CLASSIC", "ELECTRO", "DANCE", "CLUB",
            "ACOUSTIC", "DRUMS", "VOCALS", "DEEP", "SMOOTH", "PRESENCE", "ENHANCE", "CRUNCH", "FAT",
            "HIGHCUT FILTER", "ROLL HIGHS", "LOWCUT FILTER"};

    /**
     * Joins the five status texts with | so that one assertion checks them all.
     */
    private String statusLines() {
        return text(R.id.currStatus) + "|" + text(R.id.currMode) + "|" + text(R.id.currScale) + "|"
                + text(R.id.currMonitor) + "|" + text(R.id.currPreset);
    }

    @Test
    public void openingShowsThePlayersBackgroundAndRestoresTheSavedStateAfterStartUp() {
        // The seeded state has EQ on, a stored scale, SUS off and row 7 as the last preset.
        prefs().edit().putBoolean("checked", true).putInt("currScale", 300).putBoolean("isSUS", false)
                .putInt("lastSet", 7).commit();
        startEq();
        assertEquals(AndroidActivity.playerBgColor,
                shadowOf(eq.findViewById(R.id.eq_layout).getBackground()).getCreatedFromResId());
        // Right after setup the toggle is still null. The saved state appears only once the 600 ms
        // start-up has run.
        assertNull(eq.eqToggle);
        waitMs(600);
        assertTrue(eq.eqToggle.isChecked());
        assertTrue(eq.faders[0].isEnabled());
        assertEquals("5dB", text(R.id.scale1));
        assertEquals("mode: CHAIN [+5]", text(R.id.currMode));
        // lastSet 7 maps to BUILT_INS[1], so the label reads POP and fader 6 shows that preset's
        // level.
        assertEquals("Preset: POP", text(R.id.currPreset));
        assertEquals(18, eq.faders[6].getProgress());
    }

    @Test
    public void masterSwitchLoadsTheUserLevelsAndTurnsOffToFlat() {
        // A user level of 25 for fader 3 and 20 for fader 10 are seeded while the EQ is off.
        prefs().edit().putInt("levels03", 25).putInt("currAmp2", 20).commit();
        AndroidActivity.refreshTrackListFor(activity);
        openEq();
        // With the switch off, the faders are disabled and the status line is hidden.
        assertFalse(eq.faders[3].isEnabled());
        assertEquals(View.GONE, eq.findViewById(R.id.currStatus).getVisibility());
        tap(eq.eqToggle);
        assertTrue(eq.faders[3].isEnabled());
        assertTrue(AndroidActivity.equalizer.getEnabled());
        assertEquals(25, eq.faders[3].getProgress());
        assertEquals(20, eq.faders[10].getProgress());
        // Turning the switch on pushes the levels to the player's equalizer, so band 1 is no
        // longer 0.
        assertEquals(390, band(1));
        assertEquals("Status: ACTIVE|Mode: SUSPEND|Scale: +/-15dB|Metering: ON|Preset: USER", statusLines());
        // Turning it off flattens the faders to 15, zeroes the band, stops the visualizer and
        // saves checked as false, but keeps the USER preset label.
        tap(eq.eqToggle);
        assertFalse(eq.faders[3].isEnabled());
        assertEquals(15, eq.faders[3].getProgress());
        assertEquals(0, band(1));
        assertFalse(AndroidActivity.visualizer.getEnabled());
        assertEquals(View.GONE, eq.findViewById(R.id.currStatus).getVisibility());
        assertEquals("Preset: USER", text(R.id.currPreset));
        assertFalse(prefs().getBoolean("checked", true));
    }

    @Test
    public void choosingAPresetLoadsItsLevelsAndIsRemembered() {
        prefs().edit().putInt("levels24", 27).commit();
        openEqOn();
        // Fader 10 is raised first so that loading a preset can be seen resetting it to 15 and
        // saving that.
        drag(10, 20);
        tapRow(6);
        assertArrayEquals(new int[]{15, 15, 15, 15, 15, 15, 21, 24, 26, 17, 15}, levels());
        assertEquals(15, prefs().getInt("currAmp2", 0));
        assertEquals(719, band(3));
        // Each built-in row must update the label, the list's checked row and lastSet. The loop
        // ends on LOWCUT FILTER, whose fader 0 reads 3.
        for (int row = 6; row < 25; row++) {
            tapRow(row);
            assertEquals("Preset: " + BUILT_INS[row - 6], text(R.id.currPreset));
            assertEquals(row, EQ.presetListView.getCheckedItemPosition());
            assertEquals(row, prefs().getInt("lastSet", 0));
        }
        assertEquals(3, eq.faders[0].getProgress());
        // Row 2 is a custom preset, and its fader 4 shows the 27 seeded under levels24.
        tapRow(2);
        assertEquals(27, eq.faders[4].getProgress());
        assertEquals("Preset: Custom 2", text(R.id.currPreset));
    }

    private void rename(int row, String name) {
        // Scrolls the row into view and waits 50 ms for layout, then long-presses it through the
        // list's own listener, with the first visible child as the row view.
        ListView list = EQ.presetListView;
        list.setSelection(row);
        waitMs(50);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), row, row);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks Rename from the popup, checks that the dialog title names the row, types the name,
        // confirms and idles.
        menu.getMenu().performIdentifierAction(R.id.rename, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rename " + list.getAdapter().getItem(row), shadowOf(dialog).getTitle());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void renamingACustomPresetReplacesItsRowAndIsSaved() {
        openEqOn();
        // An empty name leaves the row as it was.
        rename(2, "");
        assertEquals("Custom 2", EQ.presetListView.getAdapter().getItem(2));
        rename(2, "Live");
        assertEquals("Live", EQ.presetListView.getAdapter().getItem(2));
        assertEquals("Live", prefs().getString("customSet2", null));
        PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        // Row 7 is built-in, so long-pressing it opens no new popup and the latest one is still
        // the rename menu.
        EQ.presetListView.getOnItemLongClickListener().onItemLongClick(EQ.presetListView, null, 7, 7);
        assertSame(last, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void meteringShowsPeakAndRmsAndFeedsThePeakViewUntilTheScreenIsLeft() {
        ShadowVisualizer visualizer = shadowOf(AndroidActivity.visualizer);
        // The visualizer shadow reports a peak of -1250 mB and an RMS of -2400 mB, which the meter
        // must show as -12dB and -24dB.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getPeakRms(Visualizer.MeasurementPeakRms m) {
                m.mPeak = -1250;
                m.mRms = -2400;
                return Visualizer.SUCCESS;
            }
        });
        openEqOn();
        tap(R.id.monitor1);
        assertTrue(AndroidActivity.visualizer.getEnabled());
        assertEquals("Metering: ON", text(R.id.currMonitor));
        waitMs(400);
        assertEquals("Peak -12dB, RMS -24dB", text(R.id.eqPeak));
        View peakView = eq.findViewById(R.id.myvisualizerpeakview);
        // The flag is cleared first, so an invalidate seen after triggerDataCapture comes from
        // that capture.
        shadowOf(peakView).clearWasInvalidated();
        visualizer.triggerDataCapture();
        assertTrue(shadowOf(peakView).wasInvalidated());
        // Pausing only the EQ screen turns metering off and resets both labels.
        eqController.pause();
        assertFalse(AndroidActivity.visualizer.getEnabled());
        assertEquals("Metering: OFF", text(R.id.currMonitor));
        assertEquals("- - - - / - - - -", text(R.id.eqPeak));
    }

    @Test
    public void infoShowsTheHelpPanelAndItsLinkOpensTheHelpPage() {
        openEqOn();
        tap(R.id.eq_info);
        assertEquals(View.VISIBLE, eq.findViewById(R.id.eq_info_layout).getVisibility());
        // The license view opens the help page as an ACTION_VIEW intent.
        tap(R.id.eq_license);
        Intent help = shadowOf(eq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://app.example/reeq.docs", help.getDataString());
        // Back first closes the open help panel instead of finishing the screen.
        eq.onBackPressed();
        assertEquals(View.GONE, eq.findViewById(R.id.eq_info_layout).getVisibility());
        assertFalse(eq.isFinishing());
    }

    @Test
    public void leavingSetsTheEqIconAndSavesTheEqForTheNextOpening() {
        // Playback is started first so the test can see the player's animation stopped while EQ is
        // open and running again after leaving.
        tap(AndroidActivity.playButton);
        openEqOn();
        drag(4, 25);
        drag(10, 20);
        tap(R.id.scale1);
        tap(R.id.chain1);
        assertFalse(AndroidActivity.animation.isRunning());
        leaveEq();
        assertTrue(eq.isFinishing());
        assertTrue(AndroidActivity.animation.isRunning());
        assertEquals(R.drawable.img_eq_pressed2, shadowOf(AndroidActivity.eqButton.getDrawable()).getCreatedFromResId());
        // Leaving also writes level24 and currAmp, besides the keys the reopened screen reads back
        // below.
        assertEquals(1000, prefs().getInt("level24", 0));
        assertEquals(500, prefs().getInt("currAmp", 0));
        openEq();
        assertArrayEquals(new int[]{15, 15, 15, 15, 25, 15, 15, 15, 15, 15, 20}, levels());
        assertEquals("5dB", text(R.id.scale1));
        assertEquals("mode: CHAIN [+5]", text(R.id.currMode));
    }

    @Test
    public void leavingBeforeTheStartUpEndsKeepsTheSavedInputAndThePlayersVisualizer() {
        // These seeded values must still read the same after EQ is left before its 600 ms start-up
        // has run.
        prefs().edit().putInt("currAmp", 500).putInt("currAmp2", 20).putInt("currScale", 300).commit();
        tap(AndroidActivity.playButton);
        startEq();
        // The player is paused and resumed around leaving, and the clock then runs past the
        // start-up time so any delayed task has fired.
        controller.pause();
        leaveEq();
        controller.resume();
        waitMs(600);
        assertEquals(500, prefs().getInt("currAmp", 0));
        assertEquals(20, prefs().getInt("currAmp2", 0));
        assertEquals(300, prefs().getInt("currScale", 0));
        assertTrue(AndroidActivity.visualizer.getEnabled());
    }

    @Test
    public void theEqLeftOnIsHeardAgainAfterARestartWithoutOpeningIt() {
        openEqOn();
        tap(R.id.scale1);
        tapRow(6);
        drag(10, 20);
        // Band levels are copied while the EQ is open and on, then compared on a fresh player
        // activity that never opens EQ.
        int[] bands = new int[5];
        for (int b = 0; b < 5; b++) bands[b] = band(b);
        leaveEq();
        // The whole player activity is destroyed and rebuilt, and idle lets its set-up finish
        // before the static effects are read.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AndroidActivity.class).setup();
        activity = controller.get();
        idle();
        assertTrue(AndroidActivity.equalizer.getEnabled());
        for (int b = 0; b < 5; b++) assertEquals(bands[b], band(b));
        // Band 3 must be non-zero, so the match is not just two flat curves.
        assertNotEquals(0, bands[3]);
        assertTrue(AndroidActivity.loudnessEnhancer.getEnabled());
        // The loudness enhancer comes back enabled with a target gain of 500, and the EQ button
        // shows its pressed icon.
        assertEquals(500f, AndroidActivity.loudnessEnhancer.getTargetGain(), 0);
        assertEquals(R.drawable.img_eq_pressed2, shadowOf(AndroidActivity.eqButton.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Drives the EQ screen through its faders and buttons and checks the equalizer bands, the loudness
 * enhancer, the on-screen labels and the levels saved per preset row. Each test opens the EQ
 * switched on, acts through drag, tap and tapRow, and reads results back. Faders 0 to 9 are bands
 * and fader 10 the input gain, with 15 as 0 dB.
 */
package com.lanrodex.resoundmethods01;

import org.junit.Test;

import static org.junit.Assert.*;

/** EQ: band and input faders, ZERO, GET/SET, UNDO/REDO, RND, FLIP, BYPASS, scale, 4-D. */
public class EqFaderTest extends EqTestBase {
    /**
     * Every fader at 15, the 0 dB middle; the last entry is the input fader.
     */
    private static final int[] FLAT = {15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15};

    @Test
    public void bandFaderSetsItsEqualizerBandAndIsSavedInTheCheckedPreset() {
        openEqOn();
        drag(4, 20, 25);
        // Fader 4 at 25 drives band 2 and labels lvl5 with 10; row 0 saves it as levels04, row
        // digit then fader digit.
        assertEquals(493, band(2));
        assertEquals("10", text(R.id.lvl5));
        assertEquals(25, prefs().getInt("levels04", 0));
        // Row 1 saves without a row digit, as levels2.
        tapRow(1);
        drag(2, 18);
        assertEquals(18, prefs().getInt("levels2", 0));
        // A move in row 6 switches to USER row 0 and copies row 6's levels there, such as 24 for
        // fader 7.
        tapRow(6);
        drag(0, 20);
        assertEquals(0, EQ.presetListView.getCheckedItemPosition());
        assertEquals("Preset: USER", text(R.id.currPreset));
        assertEquals(0, prefs().getInt("lastSet", -1));
        assertEquals(20, prefs().getInt("levels00", 0));
        assertEquals(24, prefs().getInt("levels07", 0));
    }

    @Test
    public void pairedFadersDriveOneBandWeightedByTheirPlaceAndScale() {
        openEqOn();
        // Two faders share a band: fader 0 at 30 gives 644, adding fader 1 at 30 gives 947, and
        // the ±5 dB scale drops that to 417.
        drag(0, 30);
        assertEquals(644, band(0));
        drag(1, 30);
        assertEquals(947, band(0));
        drag(3, 0);
        assertEquals(-568, band(1));
        tap(R.id.scale1);
        assertEquals(417, band(0));
        // Once the equalizer is released, a fader move only toasts the failure.
        AndroidActivity.equalizer.release();
        drag(5, 20);
        assertEquals("Audio Engine Status\nEQ failed to load in Current Session", toast());
    }

    @Test
    public void inputFaderSetsTheLoudnessEnhancerGain() {
        openEqOn();
        // Position 25 enables the enhancer at gain 1000; back at 15 it is disabled, and with no
        // enhancer a move only toasts.
        drag(10, 25);
        assertTrue(AndroidActivity.loudnessEnhancer.getEnabled());
        assertEquals(1000f, AndroidActivity.loudnessEnhancer.getTargetGain(), 0);
        assertEquals("10", text(R.id.lvl0));
        assertEquals(25, prefs().getInt("currAmp2", 0));
        drag(10, 15);
        assertFalse(AndroidActivity.loudnessEnhancer.getEnabled());
        AndroidActivity.loudnessEnhancer = null;
        drag(10, 20);
        assertEquals("Audio Engine Status\nINPUT GAIN Not Supported in Current Session", toast());
    }

    @Test
    public void zeroSetsAllFadersTo0dB() {
        openEqOn();
        drag(2, 22);
        drag(10, 20);
        tap(R.id.reset1);
        assertArrayEquals(FLAT, levels());
        assertEquals(0, band(1));
        assertEquals("All Levels set to 0dB", toast());
        assertEquals(15, prefs().getInt("levels02", 0));
        assertEquals(15, prefs().getInt("currAmp2", 0));
    }

    @Test
    public void getStoresTheLevelsAndSetWritesThemIntoACustomPreset() {
        openEqOn();
        drag(2, 22);
        // GET arms SET; tapping SET with no custom row chosen keeps it armed, and after row 3
        // loads it writes the stored 22 into fader 2 and levels32.
        tap(R.id.select1);
        assertEquals("SET", text(R.id.select1));
        assertEquals("Select Custom Preset\nPress SET to save levels", toast());
        tap(R.id.select1);
        assertEquals("SET", text(R.id.select1));
        tapRow(3);
        assertEquals(15, eq.faders[2].getProgress());
        tap(R.id.select1);
        assertEquals("GET", text(R.id.select1));
        assertEquals(22, eq.faders[2].getProgress());
        assertEquals(22, prefs().getInt("levels32", 0));
    }

    @Test
    public void undoRestoresThePreviousLevelsAndRedoPutsThemBack() {
        openEqOn();
        drag(0, 25);
        // One button toggles between undo and redo, its text naming the next action.
        tap(R.id.undo1);
        assertEquals(15, eq.faders[0].getProgress());
        assertEquals("REDO", text(R.id.undo1));
        assertEquals(15, prefs().getInt("levels00", 0));
        tap(R.id.undo1);
        assertEquals(25, eq.faders[0].getProgress());
        assertEquals("UNDO", text(R.id.undo1));
        assertEquals(25, prefs().getInt("levels00", 0));
    }

    @Test
    public void undoAndRedoBringBackThePresetRowWithoutReloadingIt() {
        openEqOn();
        tapRow(2);
        drag(0, 25);
        tapRow(6);
        // Undo puts back row 2's check and levels from before row 6 loaded; after the EQ is
        // switched off and on, undo instead lands on row 0 with levels06 at 15.
        tap(R.id.undo1);
        assertEquals(2, EQ.presetListView.getCheckedItemPosition());
        assertArrayEquals(new int[]{25, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15}, levels());
        tap(R.id.undo1);
        assertEquals(6, EQ.presetListView.getCheckedItemPosition());
        assertEquals(21, eq.faders[6].getProgress());
        tap(eq.eqToggle);
        tap(eq.eqToggle);
        tap(R.id.undo1);
        assertEquals(0, EQ.presetListView.getCheckedItemPosition());
        assertEquals(15, prefs().getInt("levels06", 0));
    }

    @Test
    public void flipMirrorsAndRandomSetsNear0dB() {
        openEqOn();
        drag(0, 20);
        // FLIP mirrors around 15, so 20 becomes 10; RND keeps each band fader within 5 of 15 and
        // saves it in row 0.
        tap(R.id.flip1);
        assertEquals(10, eq.faders[0].getProgress());
        assertEquals(10, prefs().getInt("levels00", 0));
        tap(R.id.rand1);
        for (int i = 0; i < 10; i++) {
            int level = eq.faders[i].getProgress();
            assertTrue(level >= 10 && level <= 20);
            assertEquals(level, prefs().getInt("levels0" + i, 0));
        }
    }

    @Test
    public void bypassSendsNeutralLevelsWhileTheFadersStay() {
        openEqOn();
        drag(4, 25);
        // Bypass sends 0 to band 2 while fader 4 keeps 25.
        tap(R.id.bypass1);
        assertEquals(0, band(2));
        assertEquals(25, eq.faders[4].getProgress());
        assertEquals("Status: BYPASSED", text(R.id.currStatus));
        assertEquals("REEQ Status: BYPASSED", toast());
        tap(R.id.bypass1);
        assertTrue(band(2) > 0);
        assertEquals("Status: ACTIVE", text(R.id.currStatus));
    }

    @Test
    public void scaleTogglesBetween15And5dBAndIsSaved() {
        openEqOn();
        drag(0, 30);
        // At ±5 dB, saved as 300 when the EQ is left, the same fader reads 3 instead of 10.
        tap(R.id.scale1);
        assertEquals("5dB|Scale: +/-5dB|+5dB|-5dB|3", text(R.id.scale1) + "|" + text(R.id.currScale) + "|"
                + text(R.id.scale1a) + "|" + text(R.id.scale1b) + "|" + text(R.id.lvl1));
        leaveEq();
        assertEquals(300, prefs().getInt("currScale", 0));
        openEq();
        tap(R.id.scale1);
        assertEquals("15dB|Scale: +/-15dB|+15dB|-15dB|10", text(R.id.scale1) + "|" + text(R.id.currScale) + "|"
                + text(R.id.scale1a) + "|" + text(R.id.scale1b) + "|" + text(R.id.lvl1));
    }

    @Test
    public void fourDButtonsShiftSpreadAndRotateTheCurve() {
        openEqOn();
        // Row 16 is 20,19,17,16,15,15,14,13,11,10: step1 adds 1 and step2 removes it, step3 moves
        // each level 1 away from 15 and step4 back, stepL and stepR rotate the bands; the input
        // fader stays 15 and the row becomes USER.
        tapRow(16);
        tap(R.id.step1);
        assertArrayEquals(new int[]{21, 20, 18, 17, 16, 16, 15, 14, 12, 11, 15}, levels());
        tap(R.id.step2);
        tap(R.id.step3);
        assertArrayEquals(new int[]{21, 20, 18, 17, 15, 15, 13, 12, 10, 9, 15}, levels());
        tap(R.id.step4);
        assertArrayEquals(new int[]{20, 19, 17, 16, 15, 15, 14, 13, 11, 10, 15}, levels());
        tap(R.id.stepL);
        assertArrayEquals(new int[]{19, 17, 16, 15, 15, 14, 13, 11, 10, 20, 15}, levels());
        tap(R.id.stepR);
        assertArrayEquals(new int[]{20, 19, 17, 16, 15, 15, 14, 13, 11, 10, 15}, levels());
        assertEquals(0, EQ.presetListView.getCheckedItemPosition());
        assertEquals(20, prefs().getInt("levels00", 0));
    }

    @Test
    public void fourDShiftsWrapAndSpreadingStopsAtTheLimits() {
        openEqOn();
        // Shifts wrap, 30 plus 1 giving 0 and 0 minus 1 giving 30; spreading keeps 30 there.
        drag(0, 30);
        tap(R.id.step1);
        assertEquals(0, eq.faders[0].getProgress());
        assertEquals(16, eq.faders[1].getProgress());
        tap(R.id.step2);
        assertEquals(30, eq.faders[0].getProgress());
        tap(R.id.step3);
        drag(5, 16);
        // With fader 5 at 16 step4 changes nothing; at 17 it narrows 30 to 29 and 17 to 16.
        tap(R.id.step4);
        assertArrayEquals(new int[]{30, 15, 15, 15, 15, 16, 15, 15, 15, 15, 15}, levels());
        drag(5, 17);
        tap(R.id.step4);
        assertEquals(29, eq.faders[0].getProgress());
        assertEquals(16, eq.faders[5].getProgress());
    }
}

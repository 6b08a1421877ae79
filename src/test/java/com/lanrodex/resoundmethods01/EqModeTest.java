/*
 * Drives the EQ screen's fader modes by touch and checks the mode label, the toast each mode
 * button shows and the eleven fader levels after each drag. Every test starts from openEqOn, so
 * the screen has waited out its start-up and the master switch is on. Fader levels run 0 to 30,
 * and a flat band reads 15. Index 10 of levels() is the separate fader whose level the screen
 * keeps under currAmp2, and none of the band modes checked here move it.
 */
package com.lanrodex.resoundmethods01;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** EQ fader modes SUS, CHAIN, LINK, S-LNK, ABS, AUT, DRAW and the mode toggle. */
public class EqModeTest extends EqTestBase {

    @Test
    public void susFreesTheFadersStopsAutoAndClearsMarks() {
        openEqOn();
        // AUT is started and fader 2 is marked under S-LNK, so SUS has a running timer, a mark and
        // an enabled step button to clear.
        tap(R.id.auto1);
        tap(R.id.slink1);
        tap(eq.faders[2]);
        tap(R.id.suspend1);
        assertEquals("Mode: SUSPEND", text(R.id.currMode));
        assertEquals("Unlocks and Free All Sliders\nCancels all other modes", toast());
        assertFalse(eq.faders[2].isSelected());
        assertFalse(eq.findViewById(R.id.gap1).isEnabled());
        int[] stopped = levels();
        // 900 ms covers three 300 ms AUT steps, so an unchanged array shows the timer was stopped.
        waitMs(900);
        assertArrayEquals(stopped, levels());
        // With the faders free, dragging fader 0 must leave its neighbour where it was.
        drag(0, 25);
        assertEquals(stopped[1], eq.faders[1].getProgress());
    }

    @Test
    public void chainMovesNeighboursAtTheStepOffsetsAndIsRemembered() {
        openEqOn();
        tap(R.id.chain1);
        assertEquals("Mode: CHAIN", text(R.id.currMode));
        assertEquals("Default Mode\nLock Faders in Multiple Formations", toast());
        assertTrue(eq.findViewById(R.id.free1).isSelected());
        // With the default step each neighbour trails by 5 per position: fader 0 at 30 gives 25,
        // then 20, then 15, and faders already at 15 stay there.
        drag(0, 30);
        assertArrayEquals(new int[]{30, 25, 20, 15, 15, 15, 15, 15, 15, 15, 15}, levels());
        tap(R.id.gap1);
        assertEquals("mode: CHAIN [+2]", text(R.id.currMode));
        // With step +2, dropping fader 9 to 0 sets fader 8 to 2, fader 7 to 4 and so on up to
        // fader 0 at 18, while fader 10 keeps 15.
        drag(9, 0);
        assertArrayEquals(new int[]{18, 16, 14, 12, 10, 8, 6, 4, 2, 0, 15}, levels());
        // Chain type 2 swaps the button image, hides the gap6 step button and reports the step as
        // +5.
        tap(R.id.chain2);
        assertEquals(R.drawable.btn_chain2, shadowOf(eq.chainTypeButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, eq.findViewById(R.id.gap6).getVisibility());
        assertEquals("Chain Type 2\nMove Sliders about fixed position", toast());
        assertEquals("mode: CHAIN [+5]", text(R.id.currMode));
        // A second tap returns to type 1 and shows the gap9 step button again.
        tap(R.id.chain2);
        assertEquals(R.drawable.btn_chain, shadowOf(eq.chainTypeButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, eq.findViewById(R.id.gap9).getVisibility());
        assertEquals("Chain Type 1\nMove Sliders from any position", toast());
        // Leaving stores isSUS as false, and reopening restores the CHAIN label with its step.
        leaveEq();
        assertFalse(prefs().getBoolean("isSUS", true));
        openEq();
        assertEquals("mode: CHAIN [+5]", text(R.id.currMode));
    }

    @Test
    public void chainStepsSetTheirOffsetsAndType2StopsAtTheCentre() {
        openEqOn();
        tap(R.id.chain1);
        // Under Alternate, faders an even distance from fader 5 follow it to 30, and the odd ones
        // sit 10 lower at 20.
        tap(R.id.gap6);
        assertEquals("Mode: CHAIN [Alternate]", text(R.id.currMode));
        drag(5, 30);
        assertArrayEquals(new int[]{20, 30, 20, 30, 20, 30, 20, 30, 20, 30, 15}, levels());
        tap(R.id.gap5);
        assertEquals("Mode: CHAIN [Increase]", text(R.id.currMode));
        // Under Increase, the offset grows by one more for each step away from fader 5, giving 0,
        // 1, 3, 6, 10 and 15 on both sides.
        drag(5, 0);
        assertArrayEquals(new int[]{15, 10, 6, 3, 1, 0, 1, 3, 6, 10, 15}, levels());
        tap(R.id.gap9);
        assertEquals("Mode: CHAIN [Wave]", text(R.id.currMode));
        // ABS first puts every band at 25. Type 2 then pulls faders 1 to 3 down only to 15 when
        // fader 0 goes to 16, and leaves faders 4 to 9 at 25.
        tap(R.id.abs1);
        drag(0, 25);
        tap(R.id.chain1);
        tap(R.id.chain2);
        drag(0, 16);
        assertArrayEquals(new int[]{16, 15, 15, 15, 25, 25, 25, 25, 25, 25, 15}, levels());
    }

    @Test
    public void linkMovesAllBandsByTheSameAmount() {
        openEqOn();
        tap(R.id.link1);
        assertEquals("Mode: LINK", text(R.id.currMode));
        assertEquals("Link all Faders relatively", toast());
        // Fader 3 passes 18 and ends at 20, so each band rises by the same 5 from 15 while fader
        // 10 stays where it was.
        drag(3, 18, 20);
        assertArrayEquals(new int[]{20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 15}, levels());
    }

    @Test
    public void linkedFadersWrapAroundAtTheEnds() {
        openEqOn();
        // Row 21 loads a built-in preset, so the bands start at different levels before LINK is
        // used.
        tapRow(21);
        tap(R.id.link1);
        drag(1, 19);
        // Fader 3 crosses the end of the range: it reads 1 here, 29 after the next drag down and 1
        // again after a drag up, while the others shift by the drag amount.
        assertArrayEquals(new int[]{19, 19, 25, 1, 20, 20, 20, 19, 19, 21, 15}, levels());
        drag(1, 4);
        assertArrayEquals(new int[]{4, 4, 10, 29, 5, 5, 5, 4, 4, 6, 15}, levels());
        drag(0, 8);
        assertArrayEquals(new int[]{8, 8, 14, 1, 9, 9, 9, 8, 8, 10, 15}, levels());
    }

    @Test
    public void selectiveLinkMovesOnlyTheMarkedFadersTogether() {
        openEqOn();
        tap(R.id.slink1);
        assertEquals("Mode: SELECTIVE LINK", text(R.id.currMode));
        assertEquals("Mark two or more Sliders\nPress S-LNK again to LINK", toast());
        // Pressing S-LNK again with fewer than two marks only shows a prompt.
        tap(R.id.slink1);
        assertEquals("Select atleast two Sliders\nPress S-LNK again when selected", toast());
        tap(eq.faders[2]);
        tap(eq.faders[6]);
        assertTrue(eq.faders[2].isSelected() && eq.faders[6].isSelected());
        tap(R.id.slink1);
        assertEquals("Mode: SELECTIVIE LINK", text(R.id.currMode));
        assertEquals("Sliders Linked!\nPress S-LNK to re-select or CLR to clear selection", toast());
        // Fader 6 follows the marked fader 2 to 20, and fader 3 is unmarked, so it moves alone to
        // 10.
        drag(2, 20);
        drag(3, 10);
        assertArrayEquals(new int[]{15, 15, 20, 10, 15, 15, 20, 15, 15, 15, 15}, levels());
        // CLR drops the marks and goes back to marking.
        tap(R.id.slink3);
        assertFalse(eq.faders[2].isSelected());
        assertEquals("Selection Cleared!\nMark two or more Sliders", toast());
        assertEquals("Mode: SELECTIVE LINK", text(R.id.currMode));
    }

    @Test
    public void absSetsEveryBandToTheDraggedLevel() {
        openEqOn();
        tap(R.id.abs1);
        assertEquals("Mode: ABSOLUTE", text(R.id.currMode));
        assertEquals("Level all Faders to common value", toast());
        drag(6, 22);
        assertArrayEquals(new int[]{22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 15}, levels());
    }

    @Test
    public void autoStepsTheCurveEvery300msUntilAutIsPressed() {
        openEqOn();
        tap(R.id.auto1);
        assertEquals("Mode: AUTO", text(R.id.currMode));
        assertEquals("Use 4-D Controls to change Direction\nPress AUT or SUS to Stop", toast());
        // AUT steps the curve once right away, taking fader 0 from 15 to 16, then again every 300
        // ms, and each step is written to levels05 at once.
        assertEquals(16, eq.faders[0].getProgress());
        waitMs(300);
        assertEquals(17, eq.faders[0].getProgress());
        assertEquals(17, prefs().getInt("levels05", 0));
        // step2 turns the direction, so the next tick brings fader 0 down to 14.
        tap(R.id.step2);
        waitMs(300);
        assertEquals(14, eq.faders[0].getProgress());
        // A second AUT press stops stepping and falls back to CHAIN.
        tap(R.id.auto1);
        assertEquals("Mode: CHAIN", text(R.id.currMode));
        waitMs(900);
        assertEquals(14, eq.faders[9].getProgress());
        // Leaving with AUT running must stop it too: the saved levels09 does not change over the
        // next 900 ms.
        tap(R.id.auto1);
        leaveEq();
        int saved = prefs().getInt("levels09", 0);
        waitMs(900);
        assertEquals(saved, prefs().getInt("levels09", 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawSetsTheBandsUnderASwipe() {
        openEqOn();
        tap(R.id.draw1);
        assertEquals("Mode: DRAW", text(R.id.currMode));
        assertEquals("Swipe from Right to Left across Faders Layout\nInitiate swipe from Empty Area", toast());
        View area = eq.findViewById(R.id.linear2);
        // Half the fader height is the touch height used for every point of the swipe.
        float y = eq.faders[0].getMeasuredHeight() / 2f;
        // The swipe starts at x 1 in the linear2 area, then crosses the centres of faders 9 down
        // to 3, from right to left.
        touch(area, MotionEvent.ACTION_DOWN, 1, y);
        for (int i = 9; i >= 3; i--) touch(area, MotionEvent.ACTION_MOVE, (eq.faders[i].getLeft() + eq.faders[i].getRight()) / 2f, y);
        touch(area, MotionEvent.ACTION_UP, 1, y);
        // Only the crossed faders 3 to 9 take the new level, faders 0 to 2 and fader 10 keep 15,
        // and the level is saved at once.
        assertArrayEquals(new int[]{15, 15, 15, 18, 18, 18, 18, 18, 18, 18, 15}, levels());
        assertEquals(18, prefs().getInt("levels05", 0));
    }

    @Test
    public void modeToggleSwitchesBetweenFreeAndBound() {
        openEqOn();
        // free1 toggles between bound (CHAIN, selected) and free (SUSPEND, not selected).
        tap(R.id.free1);
        assertEquals("Mode: CHAIN", text(R.id.currMode));
        assertTrue(eq.findViewById(R.id.free1).isSelected());
        assertEquals("All Sliders in Bind Mode\nCHAIN Mode Activated", toast());
        tap(R.id.free1);
        assertEquals("Mode: SUSPEND", text(R.id.currMode));
        assertFalse(eq.findViewById(R.id.free1).isSelected());
        assertEquals("All Sliders in Free Mode\nSUSPEND Mode Activated", toast());
    }
}

/*
 * Tests the transport keys: play/pause, stop, next and previous with their long presses, the mode
 * buttons for the next key, prev key, repeat, shuffle, crossfade and overlap, and what plays when
 * a track ends. cycle() drives a mode button through its whole sequence, checking the toast, icon
 * and stored preference at each step, so the order of each sequence matters. Rule tests use
 * playAlbum() to start from a known album and track, and end() to run a track out, then check the
 * title that follows. Crossfade and overlap tests watch both MediaPlayers, because the next track
 * starts on the other one.
 */
package com.lanrodex.resoundmethods01;

import android.widget.ImageButton;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static com.lanrodex.resoundmethods01.AndroidActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-13: transport keys, their modes, and how tracks follow one another. */
public class PlayerTransportTest extends PlayerTestBase {

    /** Clicks button once per row and checks the toast's first line, the icon and the saved value. */
    private void cycle(ImageButton button, String key, String[] toasts, int[] icons, String[] saved) {
        // The arrays are parallel: entry i is the state after i+1 clicks, so the last entry is the
        // wrap back to the default mode.
        for (int i = 0; i < toasts.length; i++) {
            click(button);
            // Only the toast's first line is compared, since some toasts carry further lines.
            assertEquals(toasts[i], toast().split("\n")[0]);
            assertEquals(icons[i], icon(button));
            // Reading through getAll() with String.valueOf compares stored ints and strings alike;
            // a missing key would read as "null".
            assertEquals(saved[i], String.valueOf(prefs().getAll().get(key)));
        }
    }

    @Test
    public void playPauseStartsAndPausesWithBothIconsAndTheVisualizer() {
        click(playButton);
        // The first track starts on playerA.
        assertTrue(playerA.isPlaying());
        assertEquals(R.drawable.img_pause, icon(playButton));
        assertEquals(R.drawable.img_pause, icon(getMiniPlayButton(activity)));
        assertTrue(visualizer.getEnabled());
        // The mini play button pauses too, switching both play icons back and turning the
        // visualizer off.
        click(getMiniPlayButton(activity));
        assertFalse(playing());
        assertEquals(R.drawable.img_play, icon(playButton));
        assertEquals(R.drawable.img_play, icon(getMiniPlayButton(activity)));
        assertFalse(visualizer.getEnabled());
    }

    @Test
    public void longPressOnPlayStopsAtZeroWhileStopIsHidden() {
        click(playButton);
        play(5000);
        // A long press on play acts as stop: the position and label go to zero, and the same track
        // stays loaded.
        longClick(playButton);
        assertFalse(playing());
        assertEquals(0, current().getCurrentPosition());
        assertEquals("0.00", getElapsedTimeText(activity).getText().toString());
        assertEquals("Folded Maps", title());
        assertEquals(R.drawable.img_play, icon(playButton));
        click(playButton);
        play(3000);
        click(miniStopButton);                     // the second-row Stop
        assertFalse(playing());
        assertEquals(0, current().getCurrentPosition());
    }

    @Test
    public void nextPlaysTheFollowingTrack() {
        click(nextButton);
        assertEquals("Green Static", title());
        assertTrue(playing());
        click(getMiniNextButton(activity));
        assertEquals("Harbor Lights", title());
    }

    @Test
    public void nextLongPressJumpsToTheEndOfTheList() {
        longClick(nextButton);
        // Index 8 is the last of the nine queued tracks.
        assertEquals(8, index());
        assertEquals("Slow Orbit", title());
        assertTrue(playing());
    }

    @Test
    public void previousPlaysThePreviousTrackAndWrapsFromTheTop() {
        // From the first track, previous wraps round to the last one, Slow Orbit.
        click(prevButton);
        assertEquals("Slow Orbit", title());
        click(getMiniPrevButton(activity));
        assertEquals("Salt and Cedar", title());
        assertTrue(playing());
    }

    @Test
    public void previousLongPressJumpsToTheTopOfTheList() {
        click(nextButton);
        click(nextButton);
        longClick(prevButton);
        assertEquals(0, index());
        assertTrue(playing());
    }

    @Test
    public void nextKeyModeCyclesWithToastsIconsAndSavedMode() {
        cycle(getNextModeButton(activity), "currJumpNext",
                new String[] {"NEXT KEY: Advance to Next List Top from End", "NEXT KEY: Jump to Next List", "NEXT KEY: Play Next Track (Default)"},
                new int[] {R.drawable.img_next_mode2, R.drawable.img_next_mode3, R.drawable.img_next_mode}, new String[] {"2", "3", "1"});
        // Back in mode 1, the next key shows the plain img_next icon. One more click into mode 2
        // gives img_next2 on both the main and mini next buttons.
        assertEquals(R.drawable.img_next, icon(nextButton));
        click(getNextModeButton(activity));
        assertEquals(R.drawable.img_next2, icon(nextButton));
        assertEquals(R.drawable.img_next2, icon(getMiniNextButton(activity)));
    }

    @Test
    public void prevKeyModeCyclesWithToastsIconsAndSavedMode() {
        cycle(getPrevModeButton(activity), "currJumpPrev",
                new String[] {"PREV KEY: Move to Previous List End from Top", "PREV KEY: Jump to Previous List", "PREV KEY: Play Previous Track (Default)"},
                new int[] {R.drawable.img_prev_mode2, R.drawable.img_prev_mode3, R.drawable.img_prev_mode}, new String[] {"2", "3", "1"});
        // The prev key works the same way: img_prev in mode 1 and img_prev2 on both buttons in
        // mode 2.
        assertEquals(R.drawable.img_prev, icon(prevButton));
        click(getPrevModeButton(activity));
        assertEquals(R.drawable.img_prev2, icon(prevButton));
        assertEquals(R.drawable.img_prev2, icon(getMiniPrevButton(activity)));
    }

    @Test
    public void repeatCyclesSevenModesTurnsShuffleOffAndLongPressEndsIt() {
        // Shuffle is switched on first, so the test can see that choosing a repeat mode turns it
        // off.
        click(getShuffleButton(activity));
        cycle(getRepeatButton(activity), "currRepeat1",
                new String[] {"Repeat Current List", "Repeat Current Track", "Repeat Current List Counter-ClockWise", "Advance to Next List",
                        "Fall Back to Previous List", "Repeat Current List in Random Order", "Stop playback after current track", "Repeat Off (Default)"},
                new int[] {R.drawable.img_repeat2, R.drawable.img_repeat1, R.drawable.img_repeat3, R.drawable.img_repeat4,
                        R.drawable.img_repeat5, R.drawable.img_repeat6, R.drawable.img_repeat7, R.drawable.img_repeat},
                new String[] {"1", "2", "3", "4", "5", "6", "7", "0"});
        assertEquals(R.drawable.img_shuffle, icon(getShuffleButton(activity)));
        assertEquals(0, prefs().getInt("currShuffle1", -1));
        // Two clicks reach mode 2; a long press from there resets repeat to 0 and shows the
        // default toast.
        click(getRepeatButton(activity));
        click(getRepeatButton(activity));
        longClick(getRepeatButton(activity));
        assertEquals("Repeat Off (Default)", toast());
        assertEquals(R.drawable.img_repeat, icon(getRepeatButton(activity)));
        assertEquals(0, prefs().getInt("currRepeat1", -1));
    }

    @Test
    public void shuffleCyclesFourModesAndLongPressEndsIt() {
        cycle(getShuffleButton(activity), "currShuffle1",
                new String[] {"Shuffle Current List", "Advance to Next Shuffled List", "Randomize Lists, Keep Tracks in Order",
                        "Shuffle both Lists and Tracks", "Shuffle Off (Default)"},
                new int[] {R.drawable.img_shuffle1, R.drawable.img_shuffle2, R.drawable.img_shuffle3, R.drawable.img_shuffle4, R.drawable.img_shuffle},
                new String[] {"1", "2", "3", "4", "0"});
        // One click moves into mode 1; the long press then resets shuffle to 0.
        click(getShuffleButton(activity));
        longClick(getShuffleButton(activity));
        assertEquals("Shuffle Off (Default)", toast());
        assertEquals(R.drawable.img_shuffle, icon(getShuffleButton(activity)));
        assertEquals(0, prefs().getInt("currShuffle1", -1));
    }

    @Test
    public void crossfadeButtonCyclesItsModes() {
        // Crossfade steps through 1, 2 and back to 0, and overlap below follows the same pattern.
        cycle(getCrossfadeButton(activity), "mc_type", new String[] {"Manual Crossfade", "Fade Out / Play Next", "Manual Crossfade Off"},
                new int[] {R.drawable.img_mc1, R.drawable.img_mc4, R.drawable.img_mc}, new String[] {"1", "2", "0"});
    }

    @Test
    public void overlapButtonCyclesItsModes() {
        cycle(getAutoOverlapButton(activity), "ac_type", new String[] {"Auto Overlap", "Gapless Playback", "Auto Overlapping Off"},
                new int[] {R.drawable.img_ac1, R.drawable.img_gc, R.drawable.img_ac}, new String[] {"1", "2", "0"});
    }

    @Test
    public void anEndedTrackIsFollowedByTheNextUntilTheListEnds() {
        click(playButton);
        // end() runs just past the end, so completion moves on to the next track and keeps
        // playing.
        end();
        assertEquals("Green Static", title());
        assertTrue(playing());
        assertEquals(R.drawable.img_pause, icon(playButton));
        // A long press on next jumps to the last track. When that track ends with repeat off,
        // playback stops on it and both play icons return.
        longClick(nextButton);
        end();
        assertEquals("Slow Orbit", title());
        assertFalse(playing());
        assertEquals(R.drawable.img_play, icon(playButton));
        assertEquals(R.drawable.img_play, icon(getMiniPlayButton(activity)));
    }

    // ---- rules ----

    @Test
    public void nextAndPreviousAtListEndsFollowTheKeyModes() {
        playAlbum(0, 2);                       // Green Static album, last track
        assertEquals("Slow Orbit", title());
        click(nextButton);                    // mode 1: wraps to the top of the same list
        assertEquals("Green Static", title());
        click(prevButton);                  // mode 1: wraps to the end
        assertEquals("Slow Orbit", title());
        click(getNextModeButton(activity));         // next key 2: on into the next list (Night Lanterns)
        click(nextButton);
        assertEquals("Lantern Walk", title());
        click(getPrevModeButton(activity));        // prev key 2: back to the end of the previous list
        click(prevButton);
        assertEquals("Slow Orbit", title());
        click(getNextModeButton(activity));         // next key 3: tap jumps a list, long press plays the next track
        click(nextButton);
        assertEquals("Lantern Walk", title());
        longClick(nextButton);
        assertEquals("Quiet Hours", title());
        click(getPrevModeButton(activity));        // prev key 3: tap jumps back a list, long press plays the previous track
        click(prevButton);
        assertEquals("Green Static", title());
        longClick(prevButton);
        assertEquals("Slow Orbit", title());
    }

    @Test
    public void shufflePlaysEveryOtherTrackOnceAndOffRestoresTheOrder() {
        // With shuffle on, eight nexts must visit each of the other eight indices once and never
        // index 0, the starting track. A ninth next still plays.
        click(getShuffleButton(activity));
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 8; i++) {
            click(nextButton);
            seen.add(index());
        }
        assertEquals(8, seen.size());
        assertFalse(seen.contains(0));
        click(nextButton);
        assertTrue(playing());
        longClick(getShuffleButton(activity));
        // Once the long press has turned shuffle off, next follows queue order again; the modulo 9
        // covers the wrap from index 8 to 0.
        int at = index();
        click(nextButton);
        assertEquals((at + 1) % 9, index());
    }

    @Test
    public void completionFollowsEachRepeatMode() {
        playAlbum(0, 2);                       // Slow Orbit, last of Green Static
        click(getRepeatButton(activity));     // 1: the list again from the top
        end();
        assertEquals("Green Static", title());
        click(getRepeatButton(activity));     // 2: the same track
        end();
        assertEquals("Green Static", title());
        click(getRepeatButton(activity));     // 3: backwards, wrapping to the end
        end();
        assertEquals("Slow Orbit", title());
        click(getRepeatButton(activity));     // 4: on to the next list
        end();
        assertEquals("Lantern Walk", title());
        click(getRepeatButton(activity));     // 5: back to the previous list
        // The long press moves to the end of the current list first, so the completion that
        // follows falls back into the previous list and lands on Green Static.
        longClick(nextButton);
        end();
        assertEquals("Green Static", title());
        click(getRepeatButton(activity));     // 6: the list's other tracks in random order
        end();
        // The two completions must cover Moss Signal and Slow Orbit, the album's other tracks, in
        // either order; a set makes the check ignore the order.
        String first = title();
        end();
        Set<String> both = new HashSet<String>();
        both.add(first);
        both.add(title());
        assertTrue(both.contains("Moss Signal") && both.contains("Slow Orbit"));
        click(getRepeatButton(activity));     // 7: stop after the current track
        // In mode 7, the track that ends is the one left showing, and playback stops.
        String last = title();
        end();
        assertFalse(playing());
        assertEquals(last, title());
    }

    @Test
    public void crossfadeFadesTheOldTrackOutAndRestoresThePan() throws InterruptedException {
        leftVolume = 0.5f;                  // the balance set in FX
        // One click selects Manual Crossfade, so a next 10 s into the track starts Green Static on
        // mediaPlayer while playerA keeps sounding.
        click(getCrossfadeButton(activity));
        click(playButton);
        play(10000);
        click(nextButton);
        assertTrue(playerA.isPlaying() && mediaPlayer.isPlaying());
        assertEquals("Green Static", title());
        // Waits in real time for a fade step. By then playerA's volumes must have fallen below 0.1
        // on the left and 0.7 on the right.
        waitFor(getAlbumHandler(activity));
        assertTrue(shadowOf(playerA).getLeftVolume() < 0.1f && shadowOf(playerA).getRightVolume() < 0.7f);
        // Idling lets the fade finish: playerA stops, and mediaPlayer is left playing with the 0.5
        // left, 1 right balance put back.
        idle();
        assertFalse(playerA.isPlaying());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(0.5f, shadowOf(mediaPlayer).getLeftVolume(), 0);
        assertEquals(1f, shadowOf(mediaPlayer).getRightVolume(), 0);
        // Mode 2 fades out first, so after next Harbor Lights is only loaded; it starts on playerA
        // once the fade step has run.
        click(getCrossfadeButton(activity));           // fade out, then play next
        click(nextButton);
        assertEquals("Harbor Lights", title());
        assertFalse(playerA.isPlaying());
        waitFor(getAlbumHandler(activity));
        idle();
        assertTrue(playerA.isPlaying());
        assertFalse(mediaPlayer.isPlaying());
    }

    @Test
    public void overlapAndGaplessStartTheNextTrackOnTheOtherPlayer() throws InterruptedException {
        click(getAutoOverlapButton(activity));           // auto overlap: 500 ms before the end
        click(playButton);
        // Stopping 400 ms before the end puts the track inside the 500 ms overlap lead. The
        // progress report handled by tick() then starts Green Static on mediaPlayer while playerA
        // still plays, and 400 ms later playerA has finished.
        end(400);
        tick();
        assertEquals("Green Static", title());
        assertTrue(playerA.isPlaying() && mediaPlayer.isPlaying());
        play(400);
        assertFalse(playerA.isPlaying());
        assertTrue(mediaPlayer.isPlaying());
        click(getAutoOverlapButton(activity));           // gapless: the next one is loaded early and starts at the end
        end(400);
        // In gapless mode, 400 ms before the end only the current player, mediaPlayer, is playing.
        // After another 450 ms the end has passed and Harbor Lights has started on playerA.
        tick();
        assertTrue(mediaPlayer.isPlaying());
        assertFalse(playerA.isPlaying());
        play(450);
        assertEquals("Harbor Lights", title());
        assertTrue(playerA.isPlaying());
        assertFalse(mediaPlayer.isPlaying());
    }
}

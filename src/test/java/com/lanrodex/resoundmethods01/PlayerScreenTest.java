/*
 * Exercises the now-playing screen beyond the transport keys: time labels and seek bars, the
 * volume bar, taps on the time labels, the info and playlist dialogs, back navigation, swipes on
 * the controls and bottom panels, album art loading, and the queue list with its row menu. Tests
 * begin on the first queued track, Folded Maps, and use the base-class helpers to click, swipe and
 * advance the looper clock. Dialogs, popup menus and toasts are read back through Robolectric
 * shadows.
 */
package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.lanrodex.resoundmethods01.AndroidActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-28: times and bars, volume, the queue, the panels and their gestures. */
public class PlayerScreenTest extends PlayerTestBase {

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Invokes the bar's listener with fromUser true, the same path a real drag takes, then idles
     * so the seek has been applied before the caller asserts.
     */
    private void drag(SeekBar bar, int to) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, to, true);
        idle();
    }

    @Test
    public void barsAndElapsedTimeFollowPlaybackAndDraggingSeeks() throws Exception {
        // Durations display as minutes dot seconds, so 3 min 7 s shows as "3.07"; the artist label
        // below is shown in upper case.
        assertEquals("3.07", text(getDurationView(activity)));
        assertEquals("MIRA HOLT", text(artistView2));
        assertEquals("Paper Harbor", text(albumView));
        click(playButton);
        play(65000);
        // tick() waits for a fresh progress report, so the label reflects the 65 s just played
        // rather than an older report.
        tick();
        assertEquals("1.05", text(getElapsedTimeText(activity)));
        // Progress is in milliseconds; dividing by 1000 ignores any sub-second drift.
        assertEquals(65, getProgressBar(activity).getProgress() / 1000);
        assertEquals(getProgressBar(activity).getProgress(), getMiniSeekBar(activity).getProgress());
        // Dragging the mini bar must also move the player and update the main bar and the elapsed
        // label.
        drag(getMiniSeekBar(activity), 120000);
        assertEquals(120, current().getCurrentPosition() / 1000);
        assertEquals("2.00", text(getElapsedTimeText(activity)));
        assertEquals(120000, getProgressBar(activity).getProgress());
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        SeekBar bar = getVolumeSeekBar(activity);
        // The bar's range must match the music stream's maximum, and its starting point the
        // current stream volume.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());
        drag(bar, 3);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void elapsedTimeTapPlaysARandomTrackAndTurnsShuffleOn() {
        // The pick is random, so the loop taps up to 200 times until index 8, the last of the nine
        // queued tracks, comes up. Each tap must start playback.
        boolean lastPlayed = false;
        for (int i = 0; i < 200 && !lastPlayed; i++) {
            click(getElapsedTimeText(activity));
            assertTrue(playing());
            lastPlayed = index() == 8;
        }
        assertTrue(lastPlayed);
        // Random play also switches shuffle into mode 1.
        assertEquals(R.drawable.img_shuffle1, icon(getShuffleButton(activity)));
    }

    @Test
    public void totalTimeTapClearsTheQueueAndTheKeysThenRest() {
        click(playButton);
        click(getShuffleButton(activity));
        // A tap on the total time clears the queue, stops playback, resets shuffle to off and
        // blanks every text label checked below.
        click(getDurationView(activity));
        assertFalse(playing());
        assertTrue(getSongList(activity).isEmpty());
        assertEquals(R.drawable.img_shuffle, icon(getShuffleButton(activity)));
        for (TextView t : new TextView[] {titleView, artistView2, albumView, getDurationView(activity), getElapsedTimeText(activity), getNextUpText(activity)})
            assertEquals("", text(t));
        // With no track, both the cover and the thumbnail fall back to the adele drawable.
        assertEquals(R.drawable.adele, icon(getCoverView(activity)));
        assertEquals(R.drawable.adele, icon(getThumbView(activity)));
        // No row stays checked in either the queue or the tracks list.
        assertEquals(ListView.INVALID_POSITION, getQueueList(activity).getCheckedItemPosition());
        assertEquals(ListView.INVALID_POSITION, getTracksList(activity).getCheckedItemPosition());
        // With the queue empty, play does nothing and the modes only toast.
        click(playButton);
        assertFalse(playing());
        click(getRepeatButton(activity));
        // The repeat and shuffle toasts are worded differently, so each is compared exactly.
        assertEquals("List is Empty! Play some Tracks from the Library", toast());
        click(getShuffleButton(activity));
        assertEquals("List Empty! Play some Tracks from Library", toast());
        assertEquals(R.drawable.img_shuffle, icon(getShuffleButton(activity)));
    }

    @Test
    public void trackInfoShowsThePlayingTrack() {
        click(getTrackInfoButton(activity));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Folded Maps", shadowOf(d).getTitle().toString());
        // The message starts with artist, album and year lines; only that prefix is checked.
        assertTrue(shadowOf(d).getMessage().toString().startsWith("Mira Holt\nPaper Harbor\nYear: 2019"));
    }

    @Test
    public void addButtonOffersTheCurrentTrackToAPlaylist() {
        click(getAddToPlaylistButton(activity));
        // The pending items must hold exactly the current track's path, taken from the cache map.
        assertEquals(Collections.singletonList(getCacheMap(activity).get("songPath")), getPendingItems(activity));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Add to Playlist", shadowOf(d).getTitle().toString());
    }

    @Test
    public void backLeavesThePlayerThenStepsBackInTheLibrary() {
        // Back from the full player hides it and shows the mini panel in its place.
        click(getBackButton(activity));
        assertEquals(View.GONE, getNowPlayingLayout(activity).getVisibility());
        assertEquals(View.VISIBLE, getMiniPanel(activity).getVisibility());
        // Opening album 0 shows its track panel. The first back closes that panel, and the second
        // back finishes the activity.
        getAlbumsGrid(activity).performItemClick(null, 0, 0);
        idle();
        assertEquals(View.VISIBLE, getAlbumTracksPanel(activity).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, getAlbumTracksPanel(activity).getVisibility());
        assertEquals(View.VISIBLE, getAlbumsPanel(activity).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipesOnTheControlsChangeTrackAndSizeAndATapGoesToThePlayingSection() {
        View c = getControlsContainer(activity);
        // A press at (400,400) tints the background with pressed3. Releasing at (700,400) is a 300
        // px right swipe, which clears the tint and moves on to the next track, Green Static.
        c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        assertEquals(activity.getColor(R.color.pressed3), ((ColorDrawable) c.getBackground()).getColor());
        c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 700, 400, 0));
        idle();
        assertNull(c.getBackground());
        assertEquals("Green Static", title());
        // A left swipe goes back one track. A 150 px upward swipe shows the visualizer, and the
        // same distance downward hides it again.
        swipe(c, -300, 0);
        assertEquals("Folded Maps", title());
        swipe(c, 0, -150);
        assertEquals(View.VISIBLE, getVisualizerView(activity).getVisibility());
        swipe(c, 0, 150);
        assertEquals(View.GONE, getVisualizerView(activity).getVisibility());
        playAlbum(1, 0);
        // After these shorter moves of 100 px across and 60 px down, the full player is still
        // expected to be open.
        swipe(c, 100, 0);
        swipe(c, 0, 60);
        assertEquals(View.VISIBLE, getNowPlayingLayout(activity).getVisibility());
        // A zero-distance move counts as a tap. It closes the player and scrolls the library to
        // the playing section, so scrollY ends up above zero.
        swipe(c, 0, 0);
        assertEquals(View.GONE, getNowPlayingLayout(activity).getVisibility());
        assertTrue(getLibraryScroll(activity).getScrollY() > 0);
    }

    @Test
    public void swipesOnTheDeckPanelWorkInArtView() {
        View b = getBottomPanel(activity);
        // In the default view, a swipe on the bottom panel is expected to leave the track
        // unchanged. After two toggles into the art view, the same swipe moves to the next track.
        swipe(b, 300, 0);
        assertEquals("Folded Maps", title());
        click(getViewToggleButton(activity));
        click(getViewToggleButton(activity));
        swipe(b, 300, 0);
        assertEquals("Green Static", title());
        swipe(b, -300, 0);
        assertEquals("Folded Maps", title());
        swipe(b, 0, -250);
        assertEquals(View.VISIBLE, getVisualizerView(activity).getVisibility());
        swipe(b, 0, 250);
        assertEquals(View.GONE, getVisualizerView(activity).getVisibility());
    }

    @Test
    public void miniPlayerTapOpensTheFullPlayer() {
        click(playButton);
        click(getBackButton(activity));
        // Leaving the full player turns the visualizer off even while music plays, and reopening
        // it turns the visualizer back on.
        assertFalse(visualizer.getEnabled());
        click(getMiniPlayerButton(activity));
        assertEquals(View.VISIBLE, getNowPlayingLayout(activity).getVisibility());
        assertEquals(View.GONE, getMiniPanel(activity).getVisibility());
        assertTrue(visualizer.getEnabled());
        // After 60 ms of looper time, the thumbnail must be a square whose side equals the bottom
        // panel's measured height.
        play(60);
        int side = getBottomPanel(activity).getHeight();
        assertTrue(side > 0);
        assertEquals(side, getThumbView(activity).getLayoutParams().width);
        assertEquals(side, getThumbView(activity).getLayoutParams().height);
    }

    @Test
    public void nextUpShowsTheFollowingTrackAndIsEmptyOnTheLast() {
        // Next-up reads "ARTIST - Title" for the following track. A long press on next jumps to
        // the last track, where the text is empty.
        assertEquals("THE QUIET FERNS - Green Static", text(getNextUpText(activity)));
        click(nextButton);
        assertEquals("MIRA HOLT - Harbor Lights", text(getNextUpText(activity)));
        longClick(nextButton);
        assertEquals("", text(getNextUpText(activity)));
    }

    @Test
    public void coverAndThumbnailAskForTheCurrentAlbumsArtInFullColour() throws Exception {
        Uri art = Uri.parse("content://media/external/audio/albumart");
        // The cover is checked in the default view. After two toggles into the art view and a
        // next, the thumbnail's request must carry the new track's id.
        assertEquals(ContentUris.withAppendedId(art, (Long) (Object) getCacheMap(activity).get("songID")), field(getCoverView(activity).getTag(), "model"));
        click(getViewToggleButton(activity));
        click(getViewToggleButton(activity));
        click(nextButton);
        assertEquals(ContentUris.withAppendedId(art, (Long) (Object) getCacheMap(activity).get("songID")), field(getThumbView(activity).getTag(), "model"));
        // Glide's global decode format must be ARGB_8888, which gives full colour rather than the
        // lower-depth default.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, field(Glide.get(activity), "decodeFormat"));
    }

    @Test
    public void queueRowsShowTitleArtistAlbumAndDurationWithThePlayingOneChecked() {
        ListView q = getQueueList(activity);
        // Passing a null convertView makes the adapter build a fresh row for position 1.
        View row = q.getAdapter().getView(1, null, q);
        assertEquals("Green Static", text((TextView) row.findViewById(R.id.songTitle)));
        // The songAlbum field shows "ARTIST - Title", the same form as the next-up text.
        assertEquals("THE QUIET FERNS - Green Static", text((TextView) row.findViewById(R.id.songAlbum)));
        assertEquals("3.49", text((TextView) row.findViewById(R.id.songDuration)));
        // The checked row follows the playing index as it changes.
        assertEquals(0, q.getCheckedItemPosition());
        click(nextButton);
        assertEquals(1, q.getCheckedItemPosition());
    }

    @Test
    public void queueRowTapPlaysItUnlessItIsPlaying() {
        ListView q = getQueueList(activity);
        // Tapping row 3 plays Lantern Walk. Tapping it again while it plays must not restart it,
        // so the position stays at 5000 ms or more.
        q.performItemClick(null, 3, 3);
        idle();
        assertEquals("Lantern Walk", title());
        assertTrue(playing());
        assertTrue(visualizer.getEnabled());
        play(5000);
        q.performItemClick(null, 3, 3);
        idle();
        assertTrue(current().getCurrentPosition() >= 5000);
    }

    private String path(int row) {
        return (String) getSongList(activity).get(row).get("songPath");
    }

    /**
     * Opens the row's popup by calling the long-click listener directly, then fires the chosen
     * item by its id as a tap would.
     */
    private void queueMenu(int row, int item) {
        ListView q = getQueueList(activity);
        q.getOnItemLongClickListener().onItemLongClick(q, q, row, row);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        p.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void queueRowMenuPlaysAndDeletesKeepingThePlayingRow() {
        click(nextButton);
        click(nextButton);                    // Harbor Lights, row 2
        ListView q = getQueueList(activity);
        // The popup's items must appear in this order. It is dismissed afterwards so that the next
        // getLatestPopupMenu() returns a new one.
        q.getOnItemLongClickListener().onItemLongClick(q, q, 0, 0);
        Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        String[] items = {"Play", "Share", "Add to playlist", "Delete from queue", "Album art"};
        for (int i = 0; i < items.length; i++) assertEquals(items[i], m.getItem(i).getTitle().toString());
        ShadowPopupMenu.getLatestPopupMenu().dismiss();
        // Deleting row 0, which sits above the playing row, shifts Harbor Lights from position 2
        // to 1 while it keeps playing.
        queueMenu(0, R.id.deleteQ);
        assertEquals(8, getSongList(activity).size());
        assertEquals("Harbor Lights", title());
        assertEquals(1, q.getCheckedItemPosition());
        // After the deletion, row 3 holds Last Ferry Home.
        queueMenu(3, R.id.play);
        assertEquals("Last Ferry Home", title());
        queueMenu(0, R.id.share);
        // Share starts a chooser; the actual send intent is carried inside EXTRA_INTENT, with the
        // row's file URI as its stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        queueMenu(1, R.id.addPlaylist);
        assertEquals(Collections.singletonList(path(1)), getPendingItems(activity));
        // The album-art dialog is titled with the track in row 2.
        queueMenu(2, R.id.albumArt);
        assertEquals("Lantern Walk", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        while (getSongList(activity).size() > 1) queueMenu(0, R.id.deleteQ);
        queueMenu(0, R.id.deleteQ);
        assertTrue(getSongList(activity).isEmpty());
        assertFalse(playing());
        assertEquals("", text(titleView));
    }
}

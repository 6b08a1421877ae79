/*
 * Drives the playlists grid and the song list beneath it through Robolectric, checking both what
 * the list adapters offer and what the playlists content provider stores. Tests set up state with
 * seed, which writes a playlist and its member rows straight into the provider and then asks the
 * activity to reload the grid. They act through tap, longPress, menu and choose, which click views
 * or fire popup items by id and then idle the main looper so posted work has finished before any
 * assertion. The dialog and popup helpers read whichever one Robolectric saw last, so each must
 * follow the action that opened it.
 */
package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device playlists: the playlists grid, its menus and dialogs, over the stand-in media library. */
public class PlaylistTest extends AppTestBase {
    /**
     * Used both to insert playlists and to read their names back, so grid and provider can be
     * compared.
     */
    private static final Uri PLAYLISTS = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

    /** A playlist already on the device with these songs (ids in stubs/songs.tsv order), shown in the grid. */
    private long seed(String name, long... audioIds) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        // parseId takes the numeric id at the end of the returned uri; that id keys the members
        // uri used below and is what callers get back.
        long id = ContentUris.parseId(activity.getContentResolver().insert(PLAYLISTS, v));
        for (int i = 0; i < audioIds.length; i++) {
            // A fresh ContentValues per member keeps the playlist's name column out of the member
            // rows.
            v = new ContentValues();
            v.put("audio_id", audioIds[i]);
            // play_order follows argument order, so seed("Road", 1, 4, 6) stores orders 0, 1 and 2
            // and the songs list in that order.
            v.put("play_order", i);
            activity.getContentResolver().insert(members(id), v);
        }
        // The inserts bypass the activity, so without this refresh the grid would not show the new
        // playlist.
        AndroidActivity.refreshPlaylists(activity);
        return id;
    }

    private static Uri members(long id) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", id);
    }

    private List<String> query(Uri uri, String column) {
        List<String> out = new ArrayList<String>();
        // No selection or sort order is passed, so rows come back in the provider's own order; the
        // cursor is used without a null check.
        Cursor c = activity.getContentResolver().query(uri, new String[] {column}, null, null, null);
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    private static List<String> rows(List<?> maps, String key) {
        List<String> out = new ArrayList<String>();
        // Each element is cast to a Map and the key read as a String; a missing key adds null
        // rather than failing.
        for (Object m : maps) out.add((String) ((Map<?, ?>) m).get(key));
        return out;
    }

    private List<String> shown(AbsListView list, String key) {
        List<Object> maps = new ArrayList<Object>();
        // Reads every adapter position from 0 to count minus one, so the result is what the
        // adapter holds, not only the rows on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) maps.add(list.getAdapter().getItem(i));
        return rows(maps, key);
    }

    private AbsListView grid() {
        return AndroidActivity.getPlaylistGridView(activity);
    }

    private ListView songs() {
        return AndroidActivity.getSongsListView(activity);
    }

    private void tap(AbsListView list, int pos) {
        // A null view is passed and the position doubles as the row id; the idle that follows lets
        // posted UI work finish.
        list.performItemClick(null, pos, pos);
        idle();
    }

    private boolean longPress(AbsListView list, int pos) {
        // Calls the listener directly and returns its boolean, so a test can see whether the press
        // was consumed; unlike tap it does not idle.
        return list.getOnItemLongClickListener().onItemLongClick(list, list, pos, pos);
    }

    /** Taps the playlists MENU button and the item. */
    private void menu(int itemId) {
        AndroidActivity.getPlaylistMenuButton(activity).performClick();
        choose(itemId);
    }

    private void choose(int itemId) {
        // Only the most recently shown popup is reached, so this must run right after the click
        // that opened the menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the name into the latest name dialog and presses OK. */
    private void name(String text) {
        AlertDialog d = dialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The player's add button, then "New Playlist" in the add-to-playlist chooser. */
    private void chooserNewPlaylist() {
        AndroidActivity.getAddToPlaylistButton(activity).performClick();
        // The neutral button of the chooser is the one that starts a new playlist.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tappingAPlaylistShowsItsSongsAndASongPlaysThePlaylistFromThere() {
        seed("Road", 1, 4, 6);
        // Position 0 is the only playlist; seeding ids 1, 4 and 6 shows the three titles below in
        // play order.
        tap(grid(), 0);
        assertEquals(Arrays.asList("Harbor Lights", "Lantern Walk", "Last Ferry Home"), shown(songs(), "songTitle"));
        tap(songs(), 1);
        assertEquals("Lantern Walk", AndroidActivity.titleView.getText().toString());
        // The play queue's paths equal the playlist's paths in order, so playback continues
        // through the playlist, not the library.
        assertEquals(shown(songs(), "songPath"), rows(AndroidActivity.getSongList(activity), "songPath"));
        assertTrue(AndroidActivity.isAnyPlaying());
    }

    @Test
    public void playlistMenuOpensThePlayerAndDeletesThePlaylist() {
        seed("Alpha");
        seed("Beta");
        // Back hides the player first, so the VISIBLE check below proves the menu item opened it.
        activity.onBackPressed();
        assertEquals(View.GONE, AndroidActivity.getNowPlayingLayout(activity).getVisibility());
        // Alpha sits at position 0, so deleting it must leave only Beta in both the grid and the
        // provider.
        longPress(grid(), 0);
        choose(R.id.nowPlaying);
        assertEquals(View.VISIBLE, AndroidActivity.getNowPlayingLayout(activity).getVisibility());
        longPress(grid(), 0);
        choose(R.id.deletePlaylist);
        assertEquals(Arrays.asList("Beta"), shown(grid(), "plName"));
        assertEquals(Arrays.asList("Beta"), query(PLAYLISTS, "name"));
    }

    @Test
    public void playlistSongMenuPlaysAndDeletesFromThePlaylist() {
        long id = seed("Road", 1, 4, 6);
        tap(grid(), 0);
        // Long-pressing position 2 then choosing play starts the third song, Last Ferry Home.
        longPress(songs(), 2);
        choose(R.id.play);
        assertEquals("Last Ferry Home", AndroidActivity.titleView.getText().toString());
        longPress(songs(), 1);
        // Removing position 1 takes Lantern Walk out of the adapter and the provider's member rows
        // alike.
        choose(R.id.delete);
        assertEquals(Arrays.asList("Harbor Lights", "Last Ferry Home"), shown(songs(), "songTitle"));
        assertEquals(Arrays.asList("Harbor Lights", "Last Ferry Home"), query(members(id), "title"));
    }

    @Test
    public void deleteRemovesEveryCheckedPlaylist() {
        seed("Alpha");
        seed("Beta");
        seed("Gamma");
        // Multi-choice mode makes taps toggle checks; positions 0 and 2 are Alpha and Gamma.
        menu(R.id.multi);
        tap(grid(), 0);
        tap(grid(), 2);
        menu(R.id.delete1);
        assertEquals(Arrays.asList("Beta"), shown(grid(), "plName"));
        assertEquals(Arrays.asList("Beta"), query(PLAYLISTS, "name"));
    }

    @Test
    public void checkedSongsPlayAndAreRemovedFromThePlaylist() {
        long id = seed("Road", 1, 4, 6);
        tap(grid(), 0);
        menu(R.id.multi);
        tap(songs(), 0);
        tap(songs(), 1);
        // The second tap on position 1 unchecks it, leaving positions 0 and 2 checked.
        tap(songs(), 1);
        tap(songs(), 2);
        menu(R.id.play1);
        // Only the two checked songs are queued, in list order, and the first starts.
        assertEquals(Arrays.asList("Harbor Lights", "Last Ferry Home"), rows(AndroidActivity.getSongList(activity), "songTitle"));
        assertEquals("Harbor Lights", AndroidActivity.titleView.getText().toString());
        menu(R.id.remove2);
        assertEquals(Arrays.asList("Lantern Walk"), shown(songs(), "songTitle"));
        assertEquals(Arrays.asList("Lantern Walk"), query(members(id), "title"));
    }

    @Test
    public void addTracksPreChecksTheMembersAndSaveAddsAndRemoves() {
        // The playlist holds one song, so the add-tracks list should show all 9 library songs with
        // that member already checked.
        long id = seed("Road", 2);
        tap(grid(), 0);
        menu(R.id.add2);
        assertEquals(9, songs().getAdapter().getCount());
        assertEquals("Folded Maps", shown(songs(), "songTitle").get(0));
        assertTrue(songs().isItemChecked(0));
        // Unchecking position 0 drops the existing member and positions 2 and 3 add two songs; the
        // toast counts only the 2 added.
        tap(songs(), 0);
        tap(songs(), 2);
        tap(songs(), 3);
        menu(R.id.add3);
        assertEquals("2 tracks added to Road", toast());
        // Folded Maps is gone from the members, so saving removes unchecked members as well as
        // adding checked ones.
        assertEquals(Arrays.asList("Harbor Lights", "Lantern Walk"), query(members(id), "title"));
        assertEquals(Arrays.asList("Harbor Lights", "Lantern Walk"), shown(songs(), "songTitle"));
    }

    @Test
    public void shufflePlaysTheOpenPlaylistShuffled() {
        seed("Road", 1, 4, 6);
        tap(grid(), 0);
        menu(R.id.shuffle);
        assertTrue(AndroidActivity.isShuffling(activity));
        // The test expects view mode 5 while a playlist plays shuffled.
        assertEquals(5, AndroidActivity.getViewMode(activity));
        List<String> queue = rows(AndroidActivity.getSongList(activity), "songTitle");
        // The queue keeps the playlist's displayed order, and the playing title only has to be one
        // of its songs.
        assertEquals(shown(songs(), "songTitle"), queue);
        assertTrue(queue.contains(AndroidActivity.titleView.getText().toString()));
        assertTrue(AndroidActivity.isAnyPlaying());
    }

    @Test
    public void newPlaylistFromTheChooserTakesThePendingTrack() {
        chooserNewPlaylist();
        name("Road");
        // Creating from the chooser puts the creation and addition messages in one toast,
        // separated by a newline.
        assertEquals("Road has been created\n1 track added to Road", toast());
        assertEquals(Arrays.asList("Road"), shown(grid(), "plName"));
        // The new playlist's id comes from the first grid entry's plId value, and its only member
        // is the pending track.
        assertEquals(Arrays.asList("Folded Maps"), query(members((Long) AndroidActivity.getPlaylistEntries(activity).get(0).get("plId")), "title"));
        assertTrue(AndroidActivity.getPendingItems(activity).isEmpty());
    }

    @Test
    public void chooserAddsThePendingTrackToThePickedPlaylistAndCancelKeepsNothing() {
        long id = seed("Road", 1);
        AndroidActivity.getAddToPlaylistButton(activity).performClick();
        ((ListView) shadowOf(dialog()).getView()).performItemClick(null, 0, 0);
        idle();
        assertEquals(Arrays.asList("Harbor Lights", "Folded Maps"), query(members(id), "title"));
        assertTrue(AndroidActivity.getPendingItems(activity).isEmpty());
        AndroidActivity.getAddToPlaylistButton(activity).performClick();
        // Cancelling must clear the pending track without adding it, so the member count stays 2.
        dialog().cancel();
        idle();
        assertTrue(AndroidActivity.getPendingItems(activity).isEmpty());
        assertEquals(2, query(members(id), "title").size());
    }

    @Test
    public void renameRenamesTheLongPressedPlaylist() {
        seed("Alpha");
        seed("Beta");
        longPress(grid(), 1);
        choose(R.id.renamePlaylist);
        // The rename dialog opens holding the long-pressed playlist's current name.
        assertEquals("Beta", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        name("Zeta");
        assertEquals(Arrays.asList("Alpha", "Zeta"), shown(grid(), "plName"));
        assertEquals(Arrays.asList("Alpha", "Zeta"), query(PLAYLISTS, "name"));
    }

    @Test
    public void doneLeavesAddTracksModeWithThePlaylistsSongsAndThePlayingRowMarked() {
        seed("Road", 1, 4);
        tap(grid(), 0);
        // Playing position 1 before entering add-tracks mode sets up the row Done must mark
        // afterwards.
        tap(songs(), 1);
        menu(R.id.add2);
        View done = AndroidActivity.getPlaylistsDoneButton(activity);
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        idle();
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(Arrays.asList("Harbor Lights", "Lantern Walk"), shown(songs(), "songTitle"));
        assertEquals(AbsListView.CHOICE_MODE_SINGLE, songs().getChoiceMode());
        // After Done the list is back to single choice with the playing song, Lantern Walk at
        // position 1, checked.
        assertEquals(1, songs().getCheckedItemPosition());
    }

    @Test
    public void emptyNamesCreateNoPlaylist() {
        seed("Alpha");
        longPress(grid(), 0);
        choose(R.id.addPlaylist);
        // An empty name from the grid menu creates nothing.
        name("");
        assertEquals(Arrays.asList("Alpha"), query(PLAYLISTS, "name"));
        chooserNewPlaylist();
        name("");
        assertEquals(Arrays.asList("Alpha"), query(PLAYLISTS, "name"));
        // An empty name from the chooser also creates nothing, and the pending track is still
        // dropped.
        assertTrue(AndroidActivity.getPendingItems(activity).isEmpty());
        longPress(grid(), 0);
        choose(R.id.addPlaylist);
        name("Gamma");
        assertEquals("Gamma has been created", toast());
        assertEquals(Arrays.asList("Alpha", "Gamma"), shown(grid(), "plName"));
    }

    @Test
    public void actionsWithNothingSelectedOnlyToast() {
        menu(R.id.multi);
        // With no playlists, multi mode is refused with a toast and the Done button stays hidden.
        assertEquals("no items to select", toast());
        assertEquals(View.GONE, AndroidActivity.getPlaylistsDoneButton(activity).getVisibility());
        long id = seed("Road", 1);
        menu(R.id.multi);
        menu(R.id.delete1);
        assertEquals("select atleast 1 playlist to remove", toast());
        assertEquals(Arrays.asList("Road"), query(PLAYLISTS, "name"));
        // Done leaves multi mode so the next tap opens the playlist instead of checking it.
        AndroidActivity.getPlaylistsDoneButton(activity).performClick();
        tap(grid(), 0);
        menu(R.id.multi);
        menu(R.id.remove2);
        assertEquals("select atleast 1 track to remove", toast());
        AndroidActivity.getPlaylistsDoneButton(activity).performClick();
        menu(R.id.add2);
        menu(R.id.add3);
        assertEquals("select atleast 1 playlist to add", toast());
        // After every refused action the playlist still holds only its original song.
        assertEquals(Arrays.asList("Harbor Lights"), query(members(id), "title"));
    }

    @Test
    public void songMenuWaitsForTheSelectionToEndAndThenDeletes() {
        long id = seed("Road", 1, 4);
        tap(grid(), 0);
        menu(R.id.multi);
        tap(songs(), 0);
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // In multi-choice mode the long press returns false and shows no new popup, as assertSame
        // confirms.
        assertFalse(longPress(songs(), 0));
        assertSame(before, ShadowPopupMenu.getLatestPopupMenu());
        AndroidActivity.getPlaylistsDoneButton(activity).performClick();
        idle();
        // Once Done has left multi mode the long press opens the song menu and delete works.
        longPress(songs(), 0);
        choose(R.id.delete);
        assertEquals(Arrays.asList("Lantern Walk"), query(members(id), "title"));
    }
}

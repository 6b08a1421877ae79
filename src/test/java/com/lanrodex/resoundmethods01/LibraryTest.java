package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library sections (jobs 29-37): section jump and size, playing, song menu, multi-select, search, sort, shuffle, refresh, tracks. */
public class LibraryTest extends PlayerTestBase {
    @Before
    public void toLibrary() {
        activity.onBackPressed();
        idle();
    }

    View view(int id) { return activity.findViewById(id); }
    AbsListView list(int id) { return (AbsListView) activity.findViewById(id); }
    String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }
    void tap(int id) { view(id).performClick(); idle(); }
    void row(int listId, int pos) { list(listId).performItemClick(null, pos, -1); idle(); }
    void longPress(int listId, int pos) { list(listId).getOnItemLongClickListener().onItemLongClick(list(listId), list(listId), pos, -1); idle(); }
    void type(int boxId, String s) { ((EditText) view(boxId)).setText(s); idle(); }
    String playing() { return AndroidActivity.titleView.getText().toString(); }
    int count(int listId) { return list(listId).getAdapter().getCount(); }
    Object cell(int listId, int pos, String key) { return ((Map) list(listId).getAdapter().getItem(pos)).get(key); }
    List<HashMap> queue() { return AndroidActivity.getSongList(activity); }

    /** Text of a view in row pos as the list's adapter draws it. */
    String rowText(int listId, int pos, int textId) {
        return ((TextView) list(listId).getAdapter().getView(pos, null, list(listId)).findViewById(textId)).getText().toString();
    }

    /** Taps the menu button and picks the item from the popup it opens. */
    void menu(int buttonId, int item) {
        tap(buttonId);
        pick(item);
    }

    void pick(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Picks row pos of the sort dialog just opened. */
    void sortBy(int pos) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, pos, -1);
        idle();
    }

    /** The intent inside the share chooser the activity started last. */
    Intent shared() {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void jumpMenuScrollsTheLibraryToTheChosenSection() {
        menu(R.id.section_jump_button, R.id.t3);
        assertEquals(view(R.id.artists_section).getTop(), view(R.id.library_scroll).getScrollY());
        assertTrue(view(R.id.artists_section).getTop() > 0);
        menu(R.id.section_jump_button, R.id.t1);
        assertEquals(0, view(R.id.library_scroll).getScrollY());
    }

    @Test
    public void tabButtonCyclesTheSectionSizeAndBlocksTheMenuWhileMinimised() {
        tap(R.id.albums_tab_button);
        tap(R.id.albums_tab_button);
        assertEquals(0, view(R.id.albums_panel).getLayoutParams().height);
        assertEquals(2, AndroidActivity.getSettings(activity).getInt("albumsMin2", 0));
        ShadowPopupMenu.setLatestPopupMenu(null);
        tap(R.id.albums_menu_button);
        assertEquals("Expand the view to show Menu", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowPopupMenu.getLatestPopupMenu());
        tap(R.id.albums_tab_button);
        assertEquals(activity.dividerSpace, view(R.id.albums_panel).getLayoutParams().height);
    }

    @Test
    public void tappingASongPlaysTheSectionFromThatRowButNotTheSongAlreadyPlaying() {
        row(R.id.tracks_list, 0);
        assertFalse(AndroidActivity.isAnyPlaying());
        row(R.id.tracks_list, 2);
        assertEquals("Harbor Lights", playing());
        assertTrue(AndroidActivity.isAnyPlaying());
        assertEquals(9, queue().size());
        assertEquals(1, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void songMenuPlaysQueuesAndSharesTheSong() {
        longPress(R.id.tracks_list, 8);
        assertEquals(7, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        pick(R.id.addQ);
        assertEquals("Slow Orbit", queue().get(9).get("songTitle"));
        longPress(R.id.tracks_list, 7);
        pick(R.id.playNext);
        assertEquals("Salt and Cedar", queue().get(1).get("songTitle"));
        longPress(R.id.tracks_list, 3);
        pick(R.id.share);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file:///sdcard/Music/Mira%20Holt/Night%20Lanterns/01%20Lantern%20Walk.mp3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        longPress(R.id.tracks_list, 3);
        pick(R.id.play);
        assertEquals("Lantern Walk", playing());
    }

    @Test
    public void multiSelectActsOnTheCheckedTracksUntilDone() {
        menu(R.id.tracks_menu_button, R.id.multi);
        assertEquals("select multiple tracks\nPress Toogle Button for actions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.tracks_done_button).getVisibility());
        row(R.id.tracks_list, 1);
        row(R.id.tracks_list, 5);
        row(R.id.tracks_list, 8);
        row(R.id.tracks_list, 8);
        menu(R.id.tracks_menu_button, R.id.share1);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        menu(R.id.tracks_menu_button, R.id.play1);
        assertEquals(2, queue().size());
        assertEquals("Green Static", playing());
        tap(R.id.tracks_done_button);
        assertEquals(AbsListView.CHOICE_MODE_SINGLE, list(R.id.tracks_list).getChoiceMode());
        assertEquals(View.GONE, view(R.id.tracks_done_button).getVisibility());
    }

    @Test
    public void searchNarrowsTheTracksAndDoneRestoresThem() {
        menu(R.id.tracks_menu_button, R.id.search);
        assertEquals(View.VISIBLE, view(R.id.tracks_search_box).getVisibility());
        type(R.id.tracks_search_box, "sl");
        assertEquals(1, count(R.id.tracks_list));
        assertEquals("Slow Orbit", cell(R.id.tracks_list, 0, "songTitle"));
        assertEquals("1", text(R.id.tracks_count_text));
        tap(R.id.tracks_done_button);
        assertEquals(View.GONE, view(R.id.tracks_search_box).getVisibility());
        assertEquals(9, count(R.id.tracks_list));
    }

    @Test
    public void searchMatchesTheStartOfTheNameIgnoringCaseInEverySection() {
        menu(R.id.tracks_menu_button, R.id.search);
        type(R.id.tracks_search_box, "S");
        assertEquals(2, count(R.id.tracks_list));
        type(R.id.tracks_search_box, "orbit");
        assertEquals("0", text(R.id.tracks_count_text));
        type(R.id.tracks_search_box, "");
        assertEquals(9, count(R.id.tracks_list));
        menu(R.id.albums_menu_button, R.id.search);
        type(R.id.albums_search_box, "NIGHT l");
        assertEquals("1", text(R.id.albums_count_text));
        assertEquals("Night Lanterns", cell(R.id.albums_grid, 0, "albumAlbum"));
        menu(R.id.artists_menu_button, R.id.search);
        type(R.id.artists_search_box, "the q");
        assertEquals("1", text(R.id.artists_count_text));
        assertEquals("The Quiet Ferns", cell(R.id.artists_grid, 0, "artistArtist"));
        menu(R.id.folders_menu_button, R.id.search);
        type(R.id.folders_search_box, "qUIET");
        assertEquals("1", text(R.id.folders_count_text));
        assertEquals("Quiet Hours", cell(R.id.folder_tracks_list, 0, "songTitle"));
    }

    @Test
    public void sortDialogResortsTheTracksAndSavesTheChoice() {
        menu(R.id.tracks_menu_button, R.id.sort);
        sortBy(3);
        assertEquals("Sorted into Duration", ShadowToast.getTextOfLatestToast());
        assertEquals("Last Ferry Home", cell(R.id.tracks_list, 0, "songTitle"));
        assertEquals(3, AndroidActivity.getSettings(activity).getInt("curSort1", 0));
    }

    /** For each order of the section's sort dialog in turn: the key, and its values in the first and last row. */
    void assertOrders(int menuButton, int listId, String... keyFirstLast) {
        for (int i = 0; i < keyFirstLast.length / 3; i++) {
            menu(menuButton, R.id.sort);
            sortBy(i);
            String key = keyFirstLast[3 * i];
            assertEquals(keyFirstLast[3 * i + 1], cell(listId, 0, key));
            assertEquals(keyFirstLast[3 * i + 2], cell(listId, count(listId) - 1, key));
        }
    }

    void addSong(String title, String artist, String album, String path) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("year", 2020);
        v.put("track", 9);
        v.put("duration", 100000L);
        v.put("genre", "Folk");
        v.put("_data", path);
        v.put("date_added", 0L);
        v.put("is_music", 1);
        activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void everySortOrderOfEverySection() {
        String t = "songTitle", ar = "songArtist", al = "songAlbum";
        assertOrders(R.id.tracks_menu_button, R.id.tracks_list, t, "Folded Maps", "Slow Orbit", ar, "Mira Holt", "The Quiet Ferns",
                al, "Green Static", "Paper Harbor", t, "Last Ferry Home", "Slow Orbit", al, "Night Lanterns", "Paper Harbor");
        assertOrders(R.id.albums_menu_button, R.id.albums_grid, "albumAlbum", "Green Static", "Paper Harbor",
                "albumAlbum", "Paper Harbor", "Green Static", "albumAlbum", "Night Lanterns", "Green Static",
                "albumAlbum", "Night Lanterns", "Green Static");
        assertOrders(R.id.artists_menu_button, R.id.artists_grid, "artistArtist", "Mira Holt", "The Quiet Ferns",
                "artistArtist", "The Quiet Ferns", "Mira Holt", "artistArtist", "Mira Holt", "The Quiet Ferns");
        // A song of another artist and album, added long ago to the first folder (Night Lanterns), found by a refresh.
        addSong("Aardvark", "Zed", "Alpha", "/sdcard/Music/Mira Holt/Night Lanterns/09 Aardvark.mp3");
        menu(R.id.tracks_menu_button, R.id.refresh);
        row(R.id.folder_list, 0);
        assertOrders(R.id.folders_menu_button, R.id.folder_tracks_list, t, "Aardvark", "Quiet Hours", t, "Quiet Hours", "Aardvark",
                ar, "Mira Holt", "Zed", al, "Alpha", "Night Lanterns", al, "Night Lanterns", "Alpha");
    }

    @Test
    public void shuffleAndRefreshASection() {
        menu(R.id.folders_menu_button, R.id.shuffle);
        assertTrue(AndroidActivity.isAnyPlaying());
        assertEquals(3, queue().size());
        assertEquals(10, AndroidActivity.getViewMode(activity));
        assertTrue(AndroidActivity.isLockedState(activity));
        addSong("New Song", "Mira Holt", "Paper Harbor", "/sdcard/Music/Mira Holt/Paper Harbor/04 New Song.mp3");
        menu(R.id.tracks_menu_button, R.id.refresh);
        assertEquals(10, count(R.id.tracks_list));
    }

    @Test
    public void tracksListShowsTitleArtistAlbumAndDuration() {
        assertEquals(9, count(R.id.tracks_list));
        assertEquals("Folded Maps", rowText(R.id.tracks_list, 0, R.id.songTitle));
        assertEquals("MIRA HOLT - Paper Harbor", rowText(R.id.tracks_list, 0, R.id.songAlbum));
        assertEquals("3.07", rowText(R.id.tracks_list, 0, R.id.songDuration));
    }
}

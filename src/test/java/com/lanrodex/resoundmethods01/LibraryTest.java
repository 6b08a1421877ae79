/*
 * Drives the library sections of the player activity under Robolectric: it taps buttons, list rows
 * and popup or dialog items, then checks adapter counts and cells, toasts, saved settings, the
 * play queue and the intents the activity started. Each action helper runs idle() after acting, so
 * work posted to the main looper is done before an assertion reads the result. The popup and
 * dialog helpers act on whichever one Robolectric recorded last, so they must come straight after
 * the tap that opened it. Some tests insert MediaStore rows and refresh, or rebuild the activity,
 * to check what survives a rescan or a restart.
 */
package com.lanrodex.resoundmethods01;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library sections: jump, size, play, song menu, multi-select, search, sort; tracks, albums, artists, folders and genres. */
public class LibraryTest extends AppTestBase {
    /**
     * Presses back once before each test, then runs idle() so the views it changes are settled
     * before any helper looks them up.
     */
    @Before
    public void toLibrary() {
        activity.onBackPressed();
        idle();
    }

    View view(int id) { return activity.findViewById(id); }
    AbsListView list(int id) { return (AbsListView) activity.findViewById(id); }
    String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }
    /**
     * Every action helper ends with idle(), so handlers the action posted to the main looper have
     * run before the caller asserts.
     */
    void tap(int id) { view(id).performClick(); idle(); }
    /**
     * performItemClick with a null view and id -1 reaches the item-click listener by position
     * alone, so the row need not be on screen. As an AbsListView call it also updates the row's
     * checked state when a choice mode is active, and multi-select and folder exclusion depend on
     * that.
     */
    void row(int listId, int pos) { list(listId).performItemClick(null, pos, -1); idle(); }
    /**
     * Invokes the registered long-click listener directly, passing the list as both parent and
     * view. It fails with a NullPointerException if the list has no long-click listener.
     */
    void longPress(int listId, int pos) { list(listId).getOnItemLongClickListener().onItemLongClick(list(listId), list(listId), pos, -1); idle(); }
    void type(int boxId, String s) { ((EditText) view(boxId)).setText(s); idle(); }
    /**
     * Counts the TextWatchers on a search box. Tests expect 1 after search is opened a second
     * time, which shows that reopening does not stack another watcher.
     */
    int watchers(int boxId) { return shadowOf((EditText) view(boxId)).getWatchers().size(); }
    /**
     * Reads the now-playing title from a static view of AndroidActivity rather than from this
     * activity's own layout.
     */
    String playing() { return AndroidActivity.titleView.getText().toString(); }
    int count(int listId) { return list(listId).getAdapter().getCount(); }
    /**
     * Adapter items are cast to Map and read by a key such as songTitle. Lists whose items are
     * plain strings, like the folder list, would fail the cast.
     */
    Object cell(int listId, int pos, String key) { return ((Map) list(listId).getAdapter().getItem(pos)).get(key); }
    /**
     * Returns the play queue as AndroidActivity reports it for this activity; tests index into it
     * to see where queued songs landed.
     */
    List<HashMap> queue() { return AndroidActivity.getSongList(activity); }

    /** Text of a view in row pos as the list's adapter draws it. */
    String rowText(int listId, int pos, int textId) {
        // Calls getView with no recycled view, so it builds a fresh row even for positions not on
        // screen and shows the adapter's current binding.
        return ((TextView) list(listId).getAdapter().getView(pos, null, list(listId)).findViewById(textId)).getText().toString();
    }

    /** Taps the menu button and picks the item from the popup it opens. */
    void menu(int buttonId, int item) {
        tap(buttonId);
        pick(item);
    }

    /**
     * Acts on the latest popup Robolectric recorded; performIdentifierAction runs the item's click
     * handling as if the user chose it.
     */
    void pick(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Picks row pos of the sort dialog just opened. */
    void sortBy(int pos) {
        // Like pick, this must follow the tap that opened the dialog, because it uses the latest
        // recorded AlertDialog and clicks a row of that dialog's list view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, pos, -1);
        idle();
    }

    /** The intent inside the share chooser the activity started last. */
    Intent shared() {
        // Shares are wrapped in a chooser, so the real send intent is its EXTRA_INTENT.
        // getNextStartedActivity also removes the intent from Robolectric's record, so each call
        // returns the next one started.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void jumpMenuScrollsTheLibraryToTheChosenSection() {
        // Each jump should scroll the outer library scroll view so that its scrollY equals the top
        // of the target section; jumping with t1 returns to scrollY 0.
        menu(R.id.section_jump_button, R.id.t3);
        assertEquals(view(R.id.artists_section).getTop(), view(R.id.library_scroll).getScrollY());
        // Rules out a pass in which the section top and the scroll position are both 0.
        assertTrue(view(R.id.artists_section).getTop() > 0);
        menu(R.id.section_jump_button, R.id.t2);
        assertEquals(view(R.id.albums_header).getTop(), view(R.id.library_scroll).getScrollY());
        menu(R.id.section_jump_button, R.id.t7);
        assertEquals(view(R.id.playlists_section).getTop(), view(R.id.library_scroll).getScrollY());
        menu(R.id.section_jump_button, R.id.t1);
        assertEquals(0, view(R.id.library_scroll).getScrollY());
    }

    @Test
    public void tabButtonCyclesTheSectionSizeAndBlocksTheMenuWhileMinimised() {
        // Two taps of the tab button reach the minimised size: the panel height becomes
        // WRAP_CONTENT and the albumsMin2 setting stores 2.
        tap(R.id.albums_tab_button);
        tap(R.id.albums_tab_button);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view(R.id.albums_panel).getLayoutParams().height);
        assertEquals(2, AndroidActivity.getSettings(activity).getInt("albumsMin2", 0));
        // Clearing the recorded popup first means a null afterwards proves the menu button opened
        // nothing and only showed the toast.
        ShadowPopupMenu.setLatestPopupMenu(null);
        tap(R.id.albums_menu_button);
        assertEquals("Expand the view to show Menu", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowPopupMenu.getLatestPopupMenu());
        // A third tap restores the panel to the activity's dividerSpace height.
        tap(R.id.albums_tab_button);
        assertEquals(activity.dividerSpace, view(R.id.albums_panel).getLayoutParams().height);
        // The scroll to the albums header is checked only after 30 ms of looper time, so it is
        // expected to happen in a delayed task after the resize, not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        assertEquals(view(R.id.albums_header).getTop(), view(R.id.library_scroll).getScrollY());
    }

    @Test
    public void tappingASongPlaysTheSectionFromThatRowButNotTheSongAlreadyPlaying() {
        // A tap on row 0 is expected to start nothing, while a tap on row 2 starts playback from
        // that row and queues all nine tracks of the section.
        row(R.id.tracks_list, 0);
        assertFalse(AndroidActivity.isAnyPlaying());
        row(R.id.tracks_list, 2);
        assertEquals("Harbor Lights", playing());
        assertTrue(AndroidActivity.isAnyPlaying());
        assertEquals(9, queue().size());
        // Playing from the tracks list records view mode 1; other tests expect different modes for
        // albums, artists and folders.
        assertEquals(1, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void songMenuPlaysQueuesAndSharesTheSong() {
        // Long-pressing row 8 opens a seven-item song popup. Adding that song to the queue puts it
        // at index 9, right after the nine songs already queued.
        longPress(R.id.tracks_list, 8);
        assertEquals(7, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        pick(R.id.addQ);
        assertEquals("Slow Orbit", queue().get(9).get("songTitle"));
        longPress(R.id.tracks_list, 7);
        // Play next inserts the song at index 1, directly after the current one.
        pick(R.id.playNext);
        assertEquals("Salt and Cedar", queue().get(1).get("songTitle"));
        longPress(R.id.tracks_list, 3);
        pick(R.id.share);
        // A single share uses ACTION_SEND with the track's file path as a file Uri, with spaces
        // encoded as %20.
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file:///sdcard/Music/Mira%20Holt/Night%20Lanterns/01%20Lantern%20Walk.mp3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        longPress(R.id.tracks_list, 3);
        pick(R.id.play);
        assertEquals("Lantern Walk", playing());
        // Goes through artist 1 and that artist's first album to long-press track 2 there; the
        // albumArt item opens a dialog titled with that song's title.
        row(R.id.artists_grid, 1);
        row(R.id.artist_albums_grid, 0);
        longPress(R.id.artist_tracks_grid, 2);
        pick(R.id.albumArt);
        assertEquals("Slow Orbit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // pick still finds the popup opened by the long press, so play acts on the same song;
        // playing from an artist's album sets view mode 3.
        pick(R.id.play);
        assertEquals("Slow Orbit", playing());
        assertEquals(3, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void multiSelectActsOnTheCheckedTracksUntilDone() {
        // Multi-select turns on check toggling and shows the done button. Rows 1, 5 and 8 are
        // checked, and the second tap on row 8 unchecks it, leaving two rows checked.
        menu(R.id.tracks_menu_button, R.id.multi);
        assertEquals("select multiple tracks\nPress Toogle Button for actions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.tracks_done_button).getVisibility());
        row(R.id.tracks_list, 1);
        row(R.id.tracks_list, 5);
        row(R.id.tracks_list, 8);
        row(R.id.tracks_list, 8);
        // Sharing the checked tracks uses ACTION_SEND_MULTIPLE with one stream per checked row,
        // which is 2 here.
        menu(R.id.tracks_menu_button, R.id.share1);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Playing the selection replaces the queue with just the two checked tracks.
        menu(R.id.tracks_menu_button, R.id.play1);
        assertEquals(2, queue().size());
        assertEquals("Green Static", playing());
        // Done returns the list to single choice with row 1, the first checked row, still checked,
        // and hides the done button.
        tap(R.id.tracks_done_button);
        assertEquals(AbsListView.CHOICE_MODE_SINGLE, list(R.id.tracks_list).getChoiceMode());
        assertEquals(1, list(R.id.tracks_list).getCheckedItemPosition());
        assertEquals(View.GONE, view(R.id.tracks_done_button).getVisibility());
    }

    @Test
    public void searchNarrowsTheTracksAndDoneRestoresThem() {
        menu(R.id.tracks_menu_button, R.id.search);
        assertEquals(View.VISIBLE, view(R.id.tracks_search_box).getVisibility());
        // Matching is against the start of the title, with case ignored. S matches two titles and
        // sl matches one. orbit matches none, even though a title contains that word later on.
        type(R.id.tracks_search_box, "S");
        assertEquals(2, count(R.id.tracks_list));
        type(R.id.tracks_search_box, "sl");
        assertEquals(1, count(R.id.tracks_list));
        assertEquals("Slow Orbit", cell(R.id.tracks_list, 0, "songTitle"));
        // The count text shows the number of rows that match.
        assertEquals("1", text(R.id.tracks_count_text));
        type(R.id.tracks_search_box, "orbit");
        assertEquals("0", text(R.id.tracks_count_text));
        // Done hides the box and restores all nine tracks. Opening search again still leaves
        // exactly one watcher on the box.
        tap(R.id.tracks_done_button);
        assertEquals(View.GONE, view(R.id.tracks_search_box).getVisibility());
        assertEquals(9, count(R.id.tracks_list));
        menu(R.id.tracks_menu_button, R.id.search);
        assertEquals(1, watchers(R.id.tracks_search_box));
    }

    @Test
    public void searchMatchesTheStartOfTheNameIgnoringCaseInAlbumsArtistsAndFolders() {
        menu(R.id.albums_menu_button, R.id.search);
        // Upper-case input matches an album by the start of its name, so NIGHT l finds one album.
        type(R.id.albums_search_box, "NIGHT l");
        assertEquals("1", text(R.id.albums_count_text));
        assertEquals("Night Lanterns", cell(R.id.albums_grid, 0, "albumAlbum"));
        tap(R.id.albums_done_button);
        menu(R.id.albums_menu_button, R.id.search);
        assertEquals(1, watchers(R.id.albums_search_box));
        menu(R.id.artists_menu_button, R.id.search);
        // Lower-case input that includes a space matches from the first character of the artist
        // name.
        type(R.id.artists_search_box, "the q");
        assertEquals("1", text(R.id.artists_count_text));
        assertEquals("The Quiet Ferns", cell(R.id.artists_grid, 0, "artistArtist"));
        tap(R.id.artists_done_button);
        assertEquals(View.GONE, view(R.id.artists_done_button).getVisibility());
        // After done, the count text is shown again in place of the done button.
        assertTrue(view(R.id.artists_count_text).isShown());
        menu(R.id.artists_menu_button, R.id.search);
        assertEquals(1, watchers(R.id.artists_search_box));
        menu(R.id.folders_menu_button, R.id.search);
        // In the folders section the typed text filters the open folder's tracks, not the folder
        // list: one track matches, and its title starts with Quiet.
        type(R.id.folders_search_box, "qUIET");
        assertEquals("1", text(R.id.folders_count_text));
        assertEquals("Quiet Hours", cell(R.id.folder_tracks_list, 0, "songTitle"));
        tap(R.id.folders_done_button);
        menu(R.id.folders_menu_button, R.id.search);
        assertEquals(1, watchers(R.id.folders_search_box));
    }

    @Test
    public void sortDialogResortsTheTracksAndSavesTheChoice() {
        // The values name five orders in dialog row order, three values for each: the key to read,
        // its value in the first row, and its value in the last row.
        String t = "songTitle", ar = "songArtist", al = "songAlbum";
        assertOrders(R.id.tracks_menu_button, R.id.tracks_list, t, "Folded Maps", "Slow Orbit", ar, "Mira Holt", "The Quiet Ferns",
                al, "Green Static", "Paper Harbor", t, "Last Ferry Home", "Slow Orbit", al, "Night Lanterns", "Paper Harbor");
        // After the loop, the last order chosen, row 4, is named in the toast and saved as
        // curSort1 = 4.
        assertEquals("Sorted into Date Added", ShadowToast.getTextOfLatestToast());
        assertEquals(4, AndroidActivity.getSettings(activity).getInt("curSort1", 0));
    }

    /** For each order of the section's sort dialog in turn: the key, and its values in the first and last row. */
    void assertOrders(int menuButton, int listId, String... keyFirstLast) {
        // Reads the values three at a time. The 15 values of the tracks test give five rounds,
        // picking dialog rows 0 to 4 in turn. Values past the last full group of three are
        // ignored.
        for (int i = 0; i < keyFirstLast.length / 3; i++) {
            // Each round opens the sort dialog anew and picks row i.
            menu(menuButton, R.id.sort);
            sortBy(i);
            String key = keyFirstLast[3 * i];
            assertEquals(keyFirstLast[3 * i + 1], cell(listId, 0, key));
            // The last row is found with count - 1, so the list must have at least one row.
            assertEquals(keyFirstLast[3 * i + 2], cell(listId, count(listId) - 1, key));
        }
    }

    /**
     * Inserts one MediaStore audio row that varies only in title, artist, album and file path. The
     * year, track number, duration, genre, date added and music flag are fixed. Tests refresh the
     * library afterwards so that the new row is read.
     */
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
    public void everySortOrderOfAlbumsArtistsAndFolders() {
        String t = "songTitle", ar = "songArtist", al = "songAlbum";
        // The album values cover four dialog rows and the artist values cover three; each order is
        // checked by the name in the first and last cell.
        assertOrders(R.id.albums_menu_button, R.id.albums_grid, "albumAlbum", "Green Static", "Paper Harbor",
                "albumAlbum", "Paper Harbor", "Green Static", "albumAlbum", "Night Lanterns", "Green Static",
                "albumAlbum", "Night Lanterns", "Green Static");
        assertOrders(R.id.artists_menu_button, R.id.artists_grid, "artistArtist", "Mira Holt", "The Quiet Ferns",
                "artistArtist", "The Quiet Ferns", "Mira Holt", "artistArtist", "Mira Holt", "The Quiet Ferns");
        // A song of another artist and album, added long ago to the first folder (Night Lanterns), found by a refresh.
        addSong("Aardvark", "Zed", "Alpha", "/sdcard/Music/Mira Holt/Night Lanterns/09 Aardvark.mp3");
        // The refresh is started from the tracks menu. Row 0 of the folder list is then opened, so
        // the folder tracks list shows the folder that gained the song.
        menu(R.id.tracks_menu_button, R.id.refresh);
        row(R.id.folder_list, 0);
        // The added song's title, artist and album all differ from those of the folder's other
        // songs, so it lands at one end of the folder in every order. It comes first by title and
        // by album, last by artist, and the reverse in orders 1 and 4.
        assertOrders(R.id.folders_menu_button, R.id.folder_tracks_list, t, "Aardvark", "Quiet Hours", t, "Quiet Hours", "Aardvark",
                ar, "Mira Holt", "Zed", al, "Alpha", "Night Lanterns", al, "Night Lanterns", "Alpha");
    }

    @Test
    public void shuffleAndRefreshASection() {
        // Shuffling the folders section plays the three tracks of the folder that is open at
        // start, turns shuffle on and sets view mode 10.
        menu(R.id.folders_menu_button, R.id.shuffle);
        assertTrue(AndroidActivity.isAnyPlaying());
        assertEquals(3, queue().size());
        assertEquals(10, AndroidActivity.getViewMode(activity));
        assertTrue(AndroidActivity.isShuffling(activity));
        // A song with a new artist, album and folder adds one entry to every section after a
        // refresh: tracks go from 9 to 10, albums from 3 to 4, artists from 2 to 3 and folders
        // from 3 to 4.
        addSong("New Song", "Zed", "Alpha", "/sdcard/Music/Zed/Alpha/01 New Song.mp3");
        menu(R.id.tracks_menu_button, R.id.refresh);
        assertEquals(10, count(R.id.tracks_list));
        assertEquals(4, count(R.id.albums_grid));
        assertEquals(3, count(R.id.artists_grid));
        assertEquals(4, count(R.id.folder_list));
    }

    @Test
    public void tracksListShowsTitleArtistAlbumAndDuration() {
        // A track row shows the title, then the upper-cased artist and the album joined by " - ",
        // then the duration text.
        assertEquals(9, count(R.id.tracks_list));
        assertEquals("Folded Maps", rowText(R.id.tracks_list, 0, R.id.songTitle));
        assertEquals("MIRA HOLT - Paper Harbor", rowText(R.id.tracks_list, 0, R.id.songAlbum));
        assertEquals("3.07", rowText(R.id.tracks_list, 0, R.id.songDuration));
    }
    @Test
    public void albumsGridShowsUpperCaseArtistAndTitleInTheActiveLayout() {
        // Album cells show the title in text1 and the upper-cased artist in text2, laid out
        // vertically while the section is at its normal size.
        assertEquals(3, count(R.id.albums_grid));
        assertEquals("Night Lanterns", rowText(R.id.albums_grid, 1, R.id.text1));
        assertEquals("MIRA HOLT", rowText(R.id.albums_grid, 1, R.id.text2));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) list(R.id.albums_grid).getAdapter().getView(0, null, list(R.id.albums_grid))).getOrientation());
        // Two tab taps minimise the section. The grid then uses horizontal cells and lays out a
        // single row, with as many children as it has columns.
        tap(R.id.albums_tab_button);
        tap(R.id.albums_tab_button);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list(R.id.albums_grid).getChildAt(0)).getOrientation());
        assertEquals(((GridView) list(R.id.albums_grid)).getNumColumns(), list(R.id.albums_grid).getChildCount());
        // The same layout switch applies to the artist's albums grid once an artist is open and
        // the artists section is minimised.
        row(R.id.artists_grid, 0);
        tap(R.id.artists_tab_button);
        tap(R.id.artists_tab_button);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list(R.id.artist_albums_grid).getChildAt(0)).getOrientation());
    }

    @Test
    public void openingAnAlbumShowsItsTracksAndHeader() {
        // Opening album 2 swaps the albums grid for that album's tracks panel. The panel has
        // numbered rows and a header with the title, the artist, the track count with total time,
        // the year and the genre.
        row(R.id.albums_grid, 2);
        assertEquals(View.GONE, view(R.id.albums_panel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.album_tracks_panel).getVisibility());
        assertEquals(3, count(R.id.album_tracks_list));
        assertEquals("1. ", rowText(R.id.album_tracks_list, 0, R.id.songNo));
        assertEquals("Harbor Lights", rowText(R.id.album_tracks_list, 0, R.id.songTitle));
        assertEquals("3.34", rowText(R.id.album_tracks_list, 0, R.id.songDuration));
        assertEquals("Paper Harbor", text(R.id.album_title_text));
        assertEquals("MIRA HOLT", text(R.id.album_artist_text));
        assertEquals("3 / 10.44", text(R.id.album_count_text));
        assertEquals("2019", text(R.id.album_year_text));
        assertEquals("Pop", text(R.id.album_genre_text));
        // The header column is laid out from the top, so a full-height SHUFFLE button means the whole header shows.
        assertTrue(view(R.id.album_shuffle_button).getHeight() >= ((TextView) view(R.id.album_shuffle_button)).getMinHeight());
    }

    @Test
    public void openAlbumMenuQueuesSharesAndAddsTheWholeAlbumToAPlaylist() {
        // Queueing the open album appends its three tracks to the nine already queued, so the
        // queue reaches 12 with the album's last track at index 11.
        row(R.id.albums_grid, 2);
        menu(R.id.albums_menu_button, R.id.albumsQueue);
        assertEquals("Paper Harbor Queued", ShadowToast.getTextOfLatestToast());
        assertEquals(12, queue().size());
        assertEquals("Salt and Cedar", queue().get(11).get("songTitle"));
        // Sharing the album sends one stream per track, which is three here.
        menu(R.id.albums_menu_button, R.id.albumsShare2);
        assertEquals(3, shared().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // A playlist is inserted straight into MediaStore, and refreshPlaylists is called so the
        // Add to Playlist dialog lists it as row 0.
        ContentValues mix = new ContentValues();
        mix.put("name", "Mix");
        Uri playlist = activity.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, mix);
        AndroidActivity.refreshPlaylists(activity);
        menu(R.id.albums_menu_button, R.id.albumsPlaylist);
        assertEquals("Add to Playlist", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, -1);
        idle();
        // The playlist's id is the last path segment of the Uri that the insert returned; its
        // members Uri must then hold all three album tracks.
        long id = Long.parseLong(playlist.getLastPathSegment());
        assertEquals(3, activity.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null, null, null).getCount());
    }

    @Test
    public void playAndShuffleLabelsPlayTheOpenAlbum() {
        // The play label starts the open album from its first track, queues only its three songs
        // and sets view mode 2. The shuffle label keeps the same three songs and turns shuffling
        // on.
        row(R.id.albums_grid, 2);
        tap(R.id.album_play_button);
        assertEquals("Harbor Lights", playing());
        assertEquals(3, queue().size());
        assertEquals(2, AndroidActivity.getViewMode(activity));
        tap(R.id.album_shuffle_button);
        assertTrue(AndroidActivity.isShuffling(activity));
        assertEquals(3, queue().size());
        assertTrue(AndroidActivity.isAnyPlaying());
    }

    @Test
    public void artistsListShowsNamesInUpperCase() {
        // Artist names are upper-cased in the grid, and the grid holds two artists in all.
        assertEquals(2, count(R.id.artists_grid));
        assertEquals("MIRA HOLT", rowText(R.id.artists_grid, 0, R.id.text1));
        assertEquals("THE QUIET FERNS", rowText(R.id.artists_grid, 1, R.id.text1));
    }

    @Test
    public void openingAnArtistShowsItsAlbumsByYear() {
        // Opening artist 0 swaps the artists grid for that artist's albums, ordered by year: the
        // 2019 album comes before the 2021 album shown in the next test.
        row(R.id.artists_grid, 0);
        assertEquals("MIRA HOLT", text(R.id.artist_name_text));
        assertEquals(View.GONE, view(R.id.artists_grid).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.artist_albums_grid).getVisibility());
        assertEquals(2, count(R.id.artist_albums_grid));
        assertEquals("Paper Harbor", rowText(R.id.artist_albums_grid, 0, R.id.text1));
        // The second line holds the year, two spaces, a slash, two spaces, then the track count
        // followed by the word tracks.
        assertEquals("2019  /  3 tracks", rowText(R.id.artist_albums_grid, 0, R.id.text2));
        assertEquals("Night Lanterns", rowText(R.id.artist_albums_grid, 1, R.id.text1));
    }

    @Test
    public void openingAnArtistsAlbumShowsItsTracksHeaderAndAlbumMenu() {
        // Opening the artist's second album shows its tracks panel and a header like the album
        // section's, with three tracks, the total time, 2021 and the genre.
        row(R.id.artists_grid, 0);
        row(R.id.artist_albums_grid, 1);
        assertEquals(View.VISIBLE, view(R.id.artist_tracks_panel).getVisibility());
        assertEquals(3, count(R.id.artist_tracks_grid));
        assertEquals("Lantern Walk", rowText(R.id.artist_tracks_grid, 0, R.id.songTitle));
        assertEquals("Night Lanterns", text(R.id.artist_album_title_text));
        assertEquals("3 / 10.39", text(R.id.artist_album_count_text));
        assertEquals("2021", text(R.id.artist_album_year_text));
        assertEquals("Folk", text(R.id.artist_album_genre_text));
        assertTrue(view(R.id.artist_shuffle_button).getHeight() >= ((TextView) view(R.id.artist_shuffle_button)).getMinHeight());
        // The albums menu of the artists section queues the album open there; its last track lands
        // at index 11, after the nine songs queued and the first two of its three added.
        menu(R.id.artists_menu_button, R.id.albumsQueue);
        assertEquals("Night Lanterns Queued", ShadowToast.getTextOfLatestToast());
        assertEquals("Last Ferry Home", queue().get(11).get("songTitle"));
    }

    @Test
    public void playInTheArtistsAlbumsPlaysTheFirstAlbumAndTheLabelsPlayOrShuffleIt() {
        row(R.id.artists_grid, 0);
        // play2 opens the artist's first album and plays it from its first track, setting view
        // mode 3.
        menu(R.id.artists_menu_button, R.id.play2);
        assertEquals("Paper Harbor", text(R.id.artist_album_title_text));
        assertEquals("Harbor Lights", playing());
        assertEquals(3, AndroidActivity.getViewMode(activity));
        // Even after row 2 has been tapped, the play label restarts the album from its first
        // track; shuffle then queues the same three songs.
        row(R.id.artist_tracks_grid, 2);
        tap(R.id.artist_play_button);
        assertEquals("Harbor Lights", playing());
        tap(R.id.artist_shuffle_button);
        assertTrue(AndroidActivity.isShuffling(activity));
        assertEquals(3, queue().size());
    }

    @Test
    public void backStepsFromAnArtistsAlbumToItsAlbumsToTheArtistsThenCloseTheAlbum() {
        // Opens an album, then an artist and one of that artist's albums, so three levels are
        // open. Each back press closes one: first the artist's album, then the artist's albums
        // list, then the album in the albums section.
        row(R.id.albums_grid, 2);
        row(R.id.artists_grid, 1);
        row(R.id.artist_albums_grid, 0);
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.artist_tracks_panel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.artist_albums_grid).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.artist_albums_grid).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.artists_grid).getVisibility());
        assertEquals(View.GONE, view(R.id.albums_panel).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.albums_panel).getVisibility());
        assertEquals(View.GONE, view(R.id.album_tracks_panel).getVisibility());
        // With all three levels closed, the activity is still running.
        assertFalse(activity.isFinishing());
        // With only an artist open, the first back press closes it, and the second, with nothing
        // left open, finishes the activity.
        row(R.id.artists_grid, 0);
        assertEquals(2, count(R.id.artist_albums_grid));
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foldersOpenTheFirstFolderAtStartAndTappedFoldersInTheSavedOrder() {
        // At start the folder list holds three folders, and the first is already open with its
        // three tracks.
        assertEquals(3, count(R.id.folder_list));
        assertEquals(3, count(R.id.folder_tracks_list));
        assertEquals("Lantern Walk", rowText(R.id.folder_tracks_list, 0, R.id.songTitle));
        assertEquals("MIRA HOLT - Night Lanterns", rowText(R.id.folder_tracks_list, 0, R.id.songAlbum));
        // Sort row 1 is chosen before folder 1 is tapped, so that folder opens with its tracks in
        // the saved order.
        menu(R.id.folders_menu_button, R.id.sort);
        sortBy(1);
        row(R.id.folder_list, 1);
        assertEquals("Salt and Cedar", cell(R.id.folder_tracks_list, 0, "songTitle"));
        // Tapping a folder track plays it and sets view mode 10, the same mode that folder shuffle
        // sets.
        row(R.id.folder_tracks_list, 1);
        assertEquals("Harbor Lights", playing());
        assertEquals(10, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void switchChangesTheSectionBetweenFoldersAndGenres() {
        // Switch turns the folder list into a list of genre names given as plain strings and opens
        // the first genre's tracks; a tapped genre then shows its own tracks.
        menu(R.id.folders_menu_button, R.id.switchto);
        assertEquals(3, count(R.id.folder_list));
        assertEquals("Electronic", list(R.id.folder_list).getAdapter().getItem(0));
        assertEquals("Green Static", cell(R.id.folder_tracks_list, 0, "songTitle"));
        row(R.id.folder_list, 2);
        assertEquals("Folded Maps", cell(R.id.folder_tracks_list, 0, "songTitle"));
        // Switching again shows folder paths once more, the first being the first folder's full
        // path.
        menu(R.id.folders_menu_button, R.id.switchto);
        assertEquals("/sdcard/Music/Mira Holt/Night Lanterns", list(R.id.folder_list).getAdapter().getItem(0));
    }

    /**
     * Returns the saved set of excluded folder paths, or null if none has been saved.
     */
    Set<String> excluded() {
        return AndroidActivity.getSettings(activity).getStringSet("exFolder", null);
    }

    @Test
    public void excludedFoldersLeaveTheListAndStayExcludedAfterARestart() {
        // Exclude mode starts with a toast, and tapped rows are marked. exclude2 applies the
        // marks: one folder leaves the list, taking it from 3 to 2, and the done button is hidden.
        menu(R.id.folders_menu_button, R.id.exclude);
        assertEquals("Mark Folders\nPress Toogle again to Exclude", ShadowToast.getTextOfLatestToast());
        row(R.id.folder_list, 0);
        menu(R.id.folders_menu_button, R.id.exclude2);
        assertEquals("1 folder Blacklisted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(R.id.folder_list));
        assertEquals(View.GONE, view(R.id.folders_done_button).getVisibility());
        // The old activity is destroyed and a new one is built. Assigning it to activity makes the
        // view helpers read the new instance, while controller still refers to the old one.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
        idle();
        assertEquals(2, count(R.id.folder_list));
        // The exclusion is read back after the restart: two folders remain, and the last track of
        // the open folder comes from a kept folder.
        assertEquals("Salt and Cedar", cell(R.id.folder_tracks_list, count(R.id.folder_tracks_list) - 1, "songTitle"));
    }

    @Test
    public void exclusionMarksTheBlacklistedFoldersUnmarkingRestoresAndDoneCancels() throws Exception {
        // Rows 0 and 2 are marked and excluded, leaving one folder and a plural toast.
        menu(R.id.folders_menu_button, R.id.exclude);
        row(R.id.folder_list, 0);
        row(R.id.folder_list, 2);
        menu(R.id.folders_menu_button, R.id.exclude2);
        assertEquals("2 folders Blacklisted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(R.id.folder_list));
        // Entering exclude mode again lists all three folders, with the excluded ones checked so
        // they can be unmarked.
        menu(R.id.folders_menu_button, R.id.exclude);
        assertEquals(3, count(R.id.folder_list));
        assertTrue(list(R.id.folder_list).isItemChecked(0));
        assertTrue(list(R.id.folder_list).isItemChecked(2));
        // Unmarking row 0 and then pressing done leaves both the saved set and the list as they
        // were, so done cancels the change.
        row(R.id.folder_list, 0);
        tap(R.id.folders_done_button);
        assertEquals(2, excluded().size());
        assertEquals(1, count(R.id.folder_list));
        // Unmarking row 0 and applying with exclude2 removes that folder from the set, leaving
        // only the other excluded path, and the list grows back to two.
        menu(R.id.folders_menu_button, R.id.exclude);
        row(R.id.folder_list, 0);
        menu(R.id.folders_menu_button, R.id.exclude2);
        assertEquals(1, excluded().size());
        assertTrue(excluded().contains("/sdcard/Music/The Quiet Ferns/Green Static"));
        assertEquals(2, count(R.id.folder_list));
        // Reads the default shared preferences XML from the app's data directory, to show that the
        // un-excluded folder's path is gone from the file on disk and not only from memory.
        String saved = new String(Files.readAllBytes(new File(activity.getDataDir(), "shared_prefs/" + activity.getPackageName() + "_preferences.xml").toPath()));
        assertFalse(saved.contains("Night Lanterns"));
    }
}

/*
 * Covers the recently played grid and the recently added list, including state that has to survive
 * a relaunch. restart runs the activity through teardown and builds a new one, so what the second
 * instance shows must come from stored history, the provider or preferences such as "recentsMin".
 * The helpers follow PlaylistTest: tap clicks a row and idles, menu opens a popup from a given
 * button and fires an item, and icon reports which drawable resource an ImageView was built from.
 */
package com.lanrodex.resoundmethods01;

import android.content.ContentValues;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recently played (section 14) and recently added (section 15). */
public class RecentsTest extends AppTestBase {
    /** Closes the player and starts it again, as a new launch does. */
    private void restart() {
        // The full pause, stop and destroy lets the old instance run its teardown before a new one
        // is built.
        controller.pause().stop().destroy();
        // Both controller and activity are replaced, so later helpers work on the new instance.
        controller = Robolectric.buildActivity(AndroidActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static List<String> titles(List<?> maps) {
        List<String> out = new ArrayList<String>();
        for (Object m : maps) out.add((String) ((Map<?, ?>) m).get("songTitle"));
        return out;
    }

    private static List<String> shown(AbsListView list) {
        List<Object> maps = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) maps.add(list.getAdapter().getItem(i));
        return titles(maps);
    }

    private void tap(AbsListView list, int pos) {
        list.performItemClick(null, pos, pos);
        idle();
    }

    private void menu(View button, int itemId) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so it can be
        // compared with R.drawable.max or R.drawable.min.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String playing() {
        return AndroidActivity.titleView.getText().toString();
    }

    @Test
    public void recentlyPlayedShowsTheLastPlayedAfterARestartAndATapPlaysOne() {
        // Playing positions 3 and then 5 before the restart produces the three titles expected
        // below, in that order.
        tap(AndroidActivity.getTracksList(activity), 3);
        tap(AndroidActivity.getTracksList(activity), 5);
        restart();
        assertEquals(Arrays.asList("Moss Signal", "Lantern Walk", "Folded Maps"), shown(AndroidActivity.getRecentsPlayedGrid(activity)));
        tap(AndroidActivity.getRecentsPlayedGrid(activity), 1);
        assertEquals("Lantern Walk", playing());
        // 14 is the recently played section, so tapping the grid switches to that view mode.
        assertEquals(14, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void recentlyPlayedStaysCollapsedAcrossARestartAndItsMenuPlaysTheList() {
        tap(AndroidActivity.getTracksList(activity), 3);
        // Collapsing before the restart checks that the collapsed state is stored rather than held
        // only in memory.
        AndroidActivity.getRecentsToggle(activity).performClick();
        restart();
        AbsListView grid = AndroidActivity.getRecentsPlayedGrid(activity);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(R.drawable.max, icon(AndroidActivity.getRecentsPlayedIcon(activity)));
        AndroidActivity.getRecentsMenuButton(activity).performClick();
        // While collapsed the menu button only toasts, and it works again once the toggle expands
        // the grid.
        assertEquals("Expand the view to show Menu", ShadowToast.getTextOfLatestToast());
        AndroidActivity.getRecentsToggle(activity).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(R.drawable.min, icon(AndroidActivity.getRecentsPlayedIcon(activity)));
        menu(AndroidActivity.getRecentsMenuButton(activity), R.id.play1);
        // Play from the menu queues the grid's songs in shown order and starts the first.
        assertEquals(Arrays.asList("Lantern Walk", "Folded Maps"), titles(AndroidActivity.getSongList(activity)));
        assertEquals("Lantern Walk", playing());
    }

    @Test
    public void recentlyAddedListsTheLastTwoWeeksNewestFirstAndPlaysASelection() {
        AbsListView list = AndroidActivity.getRecentsListView(activity);
        // The expected order is newest first.
        assertEquals(Arrays.asList("Last Ferry Home", "Quiet Hours", "Lantern Walk"), shown(list));
        View button = AndroidActivity.getRecentsMinMenuButton(activity);
        menu(button, R.id.multi);
        // Positions 0 and 2 are checked; play queues only those, in list order.
        tap(list, 0);
        tap(list, 2);
        menu(button, R.id.play1);
        assertEquals(Arrays.asList("Last Ferry Home", "Lantern Walk"), titles(AndroidActivity.getSongList(activity)));
        assertEquals("Last Ferry Home", playing());
        assertEquals(15, AndroidActivity.getViewMode(activity));
    }

    @Test
    public void recentlyAddedHoldsAtMost24AndCollapsesWhenEmpty() {
        for (int i = 0; i < 30; i++) {
            ContentValues v = new ContentValues();
            v.put("title", "New " + i);
            v.put("artist", "Mira Holt");
            v.put("album", "Fresh");
            v.put("genre", "Pop");
            v.put("_data", "/sdcard/Music/new" + i + ".mp3");
            v.put("duration", 1000);
            // date_added is in seconds, and every row is dated now so all 30 fall within the
            // recent window.
            v.put("date_added", System.currentTimeMillis() / 1000);
            v.put("is_music", 1);
            activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        }
        restart();
        // Thirty recent songs exist, yet the list holds 24 after the restart.
        assertEquals(24, AndroidActivity.getRecentsListView(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, AndroidActivity.getRecentsListView(activity).getVisibility());
        // Registering a new provider replaces the one that held the 30 inserted rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); // a phone with no songs
        restart();
        assertEquals(View.GONE, AndroidActivity.getRecentsListView(activity).getVisibility());
        assertEquals(R.drawable.max, icon(AndroidActivity.getRecentsAddedIcon(activity)));
        // An empty list collapses itself and records that in the recentsMin preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("recentsMin", false));
    }
}

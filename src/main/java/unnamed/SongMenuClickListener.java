/*
 * Handles the popup menu of one song, fixed at construction to a position in songs and to either a
 * grid or a list. Each menu id maps to one AndroidActivity action on that song, and the click is
 * always reported as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SongMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    private final int position;
    private final boolean gridMode;
    private final ListView listView;
    private final GridView gridView;
    private final ArrayList songs;
    private AndroidActivity activity;

    /**
     * str is the song's position in songs and in the grid or list.
     */
    public SongMenuClickListener(AndroidActivity $caller, boolean gridMode, GridView grid, int str, ListView lv, ArrayList songs) {
        this.activity = $caller;
        this.gridMode = gridMode;
        this.gridView = grid;
        this.position = str;
        this.listView = lv;
        this.songs = songs;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nowPlaying) {
            AndroidActivity.getMiniPlayerButton(activity).callOnClick();

        } else if (id == R.id.play) {
            // Simulates a tap on the item with no view and id -1, so the view's own item-click
            // listener runs for this position.
            if (gridMode) gridView.performItemClick(null, position, -1);
            else         listView.performItemClick(null, position, -1);

        } else if (id == R.id.playNext) {
            // Wraps the song in a one-entry list for playList.
            ArrayList<HashMap<String, Object>> qList = new ArrayList<>();
            qList.add((HashMap<String, Object>) songs.get(position));
            AndroidActivity.playList(activity, qList);

        } else if (id == R.id.addQ) {
            AndroidActivity.getSongList(activity).add((HashMap<String, Object>) songs.get(position));
            // When the queue adapter reports no items, the playing index becomes 0 and the song
            // list is updated from it.
            if (AndroidActivity.getQueueAdapter(activity).getCount() == 0) {
                AndroidActivity.setPlayingIndex(activity, 0);
                AndroidActivity.updateSongList(activity, AndroidActivity.getPlayingIndex(activity));
            }
            AndroidActivity.refreshBar(activity);
        } else if (id == R.id.addPlaylist) {
            AndroidActivity.addTrackToPlaylist(activity, (String) ((HashMap<String, Object>) songs.get(position)).get("songPath"));
        } else if (id == R.id.share) {
            AndroidActivity.shareTrack(activity, (String) ((HashMap<String, Object>) songs.get(position)).get("songPath"));
        } else if (id == R.id.albumArt) {
            AndroidActivity.startPlaylistAt(activity, songs, position);
        }
        // Returning true marks every menu click consumed, including ids not matched above.
        return true;
    }
}

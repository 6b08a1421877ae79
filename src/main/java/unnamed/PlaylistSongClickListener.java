/*
 * Plays the tapped playlist song in view mode 5; ModeSwitchClickListener installs this handler.
 * The only ignored tap is on a row at or past the end, or whose songPath equals the cached map's
 * songPath, while mode 5 is active. Any other tap sets the panel, display and mode to 5, makes the
 * playlist songs the active list and starts the queue at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Item handler for the playlist songs in view mode 5.
 */
class PlaylistSongClickListener implements AdapterView.OnItemClickListener {
    private ModeSwitchClickListener parent;

    PlaylistSongClickListener(ModeSwitchClickListener parent) { this.parent = parent; }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
        // Unlike the other play handlers, this compares only songPath. Two maps for the same file
        // therefore count as the same song even if their other keys differ.
        if (position >= AndroidActivity.getPlaylistSongs(parent.ref.activity).size()
                || AndroidActivity.getPlaylistSongs(parent.ref.activity).get(position).get("songPath").equals(AndroidActivity.getCacheMap(parent.ref.activity).get("songPath"))) {
            if (AndroidActivity.getViewMode(parent.ref.activity) == 5)
                return;
        }

        AndroidActivity.setBottomPanelValue(parent.ref.activity, 5);
        AndroidActivity.showDisplayMode(parent.ref.activity, 5);
        AndroidActivity.setCurrentMode2(parent.ref.activity, 5);
        // The index is stored first and then read back for playQueueAt, so both always match.
        AndroidActivity.setPlayingIndex(parent.ref.activity, position);
        AndroidActivity.setActiveList(parent.ref.activity, AndroidActivity.getPlaylistSongs(parent.ref.activity));

        AndroidActivity.playQueueAt(parent.ref.activity, AndroidActivity.getPlayingIndex(parent.ref.activity));
    }
}

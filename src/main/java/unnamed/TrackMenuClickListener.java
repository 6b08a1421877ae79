package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;

/**
 * Popup menu actions for one track row; position indexes the playlist songs list.
 */
class TrackMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Captured when the menu opens, so every action indexes getSongItems with the row that was
     * pressed then.
     */
    private final int position;
    /**
     * Gives access to the activity through the parent's package-private context field.
     */
    private TrackMenuLongClickListener parent;

    TrackMenuClickListener(TrackMenuLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        int nIndex = item.getItemId();
        // Each menu id is handled in one branch, any other id is ignored, and true is returned
        // either way.
        if (nIndex == R.id.nowPlaying) AndroidActivity.getMiniPlayerButton(parent.context.activity).callOnClick();
        else if (nIndex == R.id.play) AndroidActivity.getSongsListView(parent.context.activity).performItemClick(null, position, -1);
        else if (nIndex == R.id.addQ) {
            // The row's map is appended to the song list; getCount is read only afterwards. When
            // the queue view still reports zero rows, playback state starts at index 0.
            AndroidActivity.getSongList(parent.context.activity).add(AndroidActivity.getSongItems(parent.context.activity).get(position));
            if (AndroidActivity.getQueueList(parent.context.activity).getCount() == 0) {
                AndroidActivity.setPlayingIndex(parent.context.activity, 0);
                AndroidActivity.updateSongList(parent.context.activity, AndroidActivity.getPlayingIndex(parent.context.activity));
            }
            AndroidActivity.refreshBar(parent.context.activity);
        }
        else if (nIndex == R.id.delete) {
            // Deletion removes the member from the current playlist by its audID, resets the list
            // order to null and then to a new empty list, and reloads the tracks.
            String sAudID = (String) AndroidActivity.getSongItems(parent.context.activity).get(position).get("audID");
            AndroidActivity.removePlaylistMember(parent.context.activity, parent.context.activity.getApplicationContext(), AndroidActivity.getCurrentPlaylistId(parent.context.activity), sAudID);
            AndroidActivity.setListOrder((AndroidActivity) parent.context.activity, (ArrayList <String>) null);
            AndroidActivity.setListOrder(parent.context.activity, new ArrayList <String>());
            AndroidActivity.refreshTrackList(parent.context.activity);
            if (AndroidActivity.getViewMode(parent.context.activity) == 5) {
                if (!AndroidActivity.getTrackOrder(parent.context.activity).isEmpty()) {
                    // position is autoboxed for contains and indexOf, while remove receives the
                    // int index they found. So an order of [4, 2, 7] with position 2 removes the
                    // element at index 1.
                    if (AndroidActivity.getTrackOrder(parent.context.activity).contains(position)) AndroidActivity.getTrackOrder(parent.context.activity).remove(AndroidActivity.getTrackOrder(parent.context.activity).indexOf(position));
                }
            }
        }
        else if (nIndex == R.id.share) AndroidActivity.shareTrack(parent.context.activity, (String) AndroidActivity.getSongItems(parent.context.activity).get(position).get("songPath"));
        else if (nIndex == R.id.albumArt) AndroidActivity.startPlaylistAt(parent.context.activity, AndroidActivity.getSongItems(parent.context.activity), position);
        return true;
    }
}

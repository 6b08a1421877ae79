/*
 * Dispatches the playlist row popup, mapping each menu id to one action on the activity. Delete
 * uses the playlist id that PlaylistItemLongClickListener recorded just before the menu opened.
 * Ids with no branch do nothing, and true is returned in every case.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

class PlaylistMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private PlaylistItemLongClickListener parent;

    PlaylistMenuClickListener(PlaylistItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        int nIndex = item.getItemId();
        // The nowPlaying choice is served by replaying a click on the mini player button.
        if (nIndex == R.id.nowPlaying) AndroidActivity.getMiniPlayerButton(parent.context.activity).callOnClick();
        else if (nIndex == R.id.addPlaylist) AndroidActivity.showAddPlaylistDialog(parent.context.activity);
        else if (nIndex == R.id.renamePlaylist) AndroidActivity.showRenameDialog(parent.context.activity);
        else if (nIndex == R.id.deletePlaylist) {
            AndroidActivity.deletePlaylist(parent.context.activity, AndroidActivity.getCurrentPlaylistId(parent.context.activity));
            // After a delete, a non-empty list order is reset only while view mode is 5; the
            // playlists are refreshed in every case.
            if (AndroidActivity.getViewMode(parent.context.activity) == 5) {
                if (!AndroidActivity.getListOrder(parent.context.activity).isEmpty()) {
                    // The null cast selects the ArrayList<HashMap> overload, and the order is set
                    // to null and then to a new empty list.
                    AndroidActivity.setListOrder((AndroidActivity) parent.context.activity, (ArrayList <HashMap <String, Object> >) null);
                    AndroidActivity.setListOrder(parent.context.activity, new ArrayList <HashMap <String, Object> >());
                }
            }
            AndroidActivity.refreshPlaylists(parent.context.activity);
        }
        return true;
    }
}

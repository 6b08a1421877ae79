/*
 * Runs the recently played menu items; each passes the activity's whole recent-played list, not a
 * checked selection.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class RecentsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private RecentsMenuClickListener parent;

    RecentsMenuItemClickListener(RecentsMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shuffle:
                // Shuffle passes null third and the recently played grid fourth with true, where
                // the folders menu passes a list view third and false.
                AndroidActivity.playShuffled(parent.holder.activity, AndroidActivity.getRecentPlayed(parent.holder.activity), null, AndroidActivity.getRecentsPlayedGrid(parent.holder.activity), true);
                break;
            case R.id.play1:
                AndroidActivity.playListAt(parent.holder.activity, AndroidActivity.getRecentPlayed(parent.holder.activity), 14);
                break;
            case R.id.playnext1:
                AndroidActivity.playList(parent.holder.activity, AndroidActivity.getRecentPlayed(parent.holder.activity));
                break;
            case R.id.queue1:
                AndroidActivity.enqueueTracks(parent.holder.activity, AndroidActivity.getRecentPlayed(parent.holder.activity));
                break;
        }
        // True is returned for every item, so the click counts as consumed even for ids not
        // listed.
        return true;
    }

}

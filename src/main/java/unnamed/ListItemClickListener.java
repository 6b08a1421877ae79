/*
 * Plays the tapped row of the recents list in view mode 15. The only ignored tap is on a row at or
 * past the end of the list, or equal to the cached map, while mode 15 is already active. Any other
 * tap switches the bottom panel and display to mode 15, sets the playing index and makes the
 * recents list the active list. It then starts the queue at that index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The parent listener is kept only so the activity can be reached through parent.ref.
     */
    private ShowListClickListener parent;

    ListItemClickListener(ShowListClickListener parent) { this.parent = parent; }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
        // A second tap on the row that equals the cached map does not restart it while mode 15 is
        // active; in any other mode the same tap starts playback.
        if (position >= AndroidActivity.getRecentsItems(parent.ref.activity).size()
                || AndroidActivity.getRecentsItems(parent.ref.activity).get(position).equals(AndroidActivity.getCacheMap(parent.ref.activity))) {
            if (AndroidActivity.getViewMode(parent.ref.activity) == 15)
                return;
        }

        AndroidActivity.setBottomPanelValue(parent.ref.activity, 15);
        AndroidActivity.showDisplayMode(parent.ref.activity, 15);
        AndroidActivity.setCurrentMode2(parent.ref.activity, 15);
        // The index is stored before the active list is set, and playQueueAt then reads it back
        // from the activity.
        AndroidActivity.setPlayingIndex(parent.ref.activity, position);
        AndroidActivity.setActiveList(parent.ref.activity, AndroidActivity.getRecentsItems(parent.ref.activity));

        AndroidActivity.playQueueAt(parent.ref.activity, AndroidActivity.getPlayingIndex(parent.ref.activity));
    }
}

/*
 * Plays the tapped row of the folder-track list in view mode 10. ShowListClickListener's
 * counterpart, CancelClickListener, installs this handler when it leaves multi-select. The only
 * ignored tap is on a row at or past the end, or equal to the cached map, while mode 10 is already
 * active. Any other tap sets the panel, display and mode to 10, makes the folder tracks the active
 * list and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ListPositionClickListener implements AdapterView.OnItemClickListener {
    /**
     * Kept only to reach the activity through the cancel listener's package-private ref field.
     */
    private CancelClickListener parent;

    ListPositionClickListener(CancelClickListener parent) { this.parent = parent; }

    @Override
    public void onItemClick(AdapterView<?> parentool, View view, int position, long id) {
        if (position >= AndroidActivity.getFolderTracks(parent.ref.activity).size()
                || AndroidActivity.getFolderTracks(parent.ref.activity).get(position).equals(AndroidActivity.getCacheMap(parent.ref.activity))) {
            if (AndroidActivity.getViewMode(parent.ref.activity) == 10)
                return;
        }

        // The same value, 10, goes to the bottom panel, the display mode and the current mode, so
        // all three agree when playback starts.
        AndroidActivity.setBottomPanelValue(parent.ref.activity, 10);
        AndroidActivity.showDisplayMode(parent.ref.activity, 10);
        AndroidActivity.setCurrentMode2(parent.ref.activity, 10);
        AndroidActivity.setPlayingIndex(parent.ref.activity, position);
        AndroidActivity.setActiveList(parent.ref.activity, AndroidActivity.getFolderTracks(parent.ref.activity));

        AndroidActivity.playQueueAt(parent.ref.activity, AndroidActivity.getPlayingIndex(parent.ref.activity));
    }
}

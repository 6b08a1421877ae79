/*
 * Plays the tapped row of the folder-track list in view mode 10, the same way
 * ListPositionClickListener does, but it reaches the activity through the layout runnable
 * directly. The only ignored tap is on a row at or past the end, or equal to the cached map, while
 * mode 10 is active. Any other tap sets the panel, display and mode to 10, makes the folder tracks
 * the active list and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TrackSetItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable ref;

    TrackSetItemClickListener(LayoutInitRunnable ref) { this.ref = ref; }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
        // A repeat tap on the row equal to the cached map is ignored only while mode 10 is already
        // active; from any other mode it starts playback.
        if (position >= AndroidActivity.getFolderTracks(ref.activity).size()
                || AndroidActivity.getFolderTracks(ref.activity).get(position).equals(AndroidActivity.getCacheMap(ref.activity))) {
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                return;
        }
        AndroidActivity.setBottomPanelValue(ref.activity, 10);
        AndroidActivity.showDisplayMode(ref.activity, 10);
        AndroidActivity.setCurrentMode2(ref.activity, 10);
        AndroidActivity.setPlayingIndex(ref.activity, position);
        AndroidActivity.setActiveList(ref.activity, AndroidActivity.getFolderTracks(ref.activity));

        AndroidActivity.playQueueAt(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
    }
}

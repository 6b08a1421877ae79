/*
 * Starts playback from a tapped row of the tracks list. It switches the display, bottom panel and
 * current mode to 1, makes the track items the playlist and plays from the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TrackListClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable context;

    TrackListClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // By Java precedence this reads as (in range and not the cached map) or not in mode 1. In
        // mode 1, a tap on the row equal to the cached map does nothing; outside mode 1, any tap
        // plays.
        if (position < AndroidActivity.getTrackItems(context.activity).size() && !AndroidActivity.getTrackItems(context.activity).get(position).equals(AndroidActivity.getCacheMap(context.activity)) || AndroidActivity.getViewMode(context.activity) != 1) {
            AndroidActivity.showDisplayMode(context.activity, 1);
            AndroidActivity.setBottomPanelValue(context.activity, 1);
            AndroidActivity.setCurrentMode2(context.activity, 1);
            // The index is set before setPlaylist and playQueueAt, because playQueueAt plays from
            // it.
            AndroidActivity.setPlayingIndex(context.activity, position);
            AndroidActivity.setPlaylist(context.activity, AndroidActivity.getTrackItems(context.activity));
            AndroidActivity.playQueueAt(context.activity, AndroidActivity.getPlayingIndex(context.activity));
        }

    }
}

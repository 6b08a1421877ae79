/*
 * Handles taps on the recently played grid. The bottom panel, display mode and current mode are
 * all set to 14 before the recents list becomes the playlist and playback starts at the tapped
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Switches playback to the recently played items, which use mode 14.
 */
class RecentPlayedClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable list;

    RecentPlayedClickListener(LayoutInitRunnable list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The tap is acted on when it names an in-range entry that differs from getCacheMap, or
        // whenever the view mode is not 14. Tapping the getCacheMap entry while already in mode 14
        // does nothing.
        if( ((i < AndroidActivity.getRecentPlayed(list.activity).size()) && !AndroidActivity.getRecentPlayed(list.activity).get(i).equals(AndroidActivity.getCacheMap
                (list.activity))) || (AndroidActivity.getViewMode(list.activity) != 14)) {
            AndroidActivity.setBottomPanelValue(list.activity, 14);
            AndroidActivity.showDisplayMode(list.activity, 14);
            AndroidActivity.setCurrentMode2(list.activity, 14);
            AndroidActivity.setPlayingIndex(list.activity, i);
            // The playlist is replaced before playQueueAt, so the playing index refers to the
            // recents list.
            AndroidActivity.setPlaylist(list.activity, AndroidActivity.getRecentPlayed(list.activity));
            AndroidActivity.playQueueAt(list.activity, AndroidActivity.getPlayingIndex(list.activity));

        }
    }
}

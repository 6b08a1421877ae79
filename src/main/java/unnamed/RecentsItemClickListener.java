/*
 * Handles taps on the recents list in mode 15. It sets the bottom panel, display mode and current
 * mode to 15, makes getRecentsItems the playlist, and plays from the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class RecentsItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable list;

    RecentsItemClickListener(LayoutInitRunnable list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The tap is acted on for an in-range entry that differs from getCacheMap, or for any tap
        // while the view mode is not 15.
        if( ((i < AndroidActivity.getRecentsItems(list.activity).size()) && !AndroidActivity.getRecentsItems(list.activity).get(i).equals(AndroidActivity.getCacheMap(list.activity))) || (AndroidActivity.getViewMode(list.activity) != 15)) {
            AndroidActivity.setBottomPanelValue(list.activity, 15);
            AndroidActivity.showDisplayMode(list.activity, 15);
            AndroidActivity.setCurrentMode2(list.activity, 15);
            AndroidActivity.setPlayingIndex(list.activity, i);
            AndroidActivity.setPlaylist(list.activity, AndroidActivity.getRecentsItems(list.activity));
            AndroidActivity.playQueueAt(list.activity, AndroidActivity.getPlayingIndex(list.activity));

        }
    }
}

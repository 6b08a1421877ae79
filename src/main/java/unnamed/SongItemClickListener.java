/*
 * Handles taps on the songs list in mode 5. It sets the bottom panel, display mode and current
 * mode to 5, makes getSongItems the playlist, and plays from the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable list;

    SongItemClickListener(LayoutInitRunnable list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Entries are compared by their "songPath" values rather than as whole maps, so in mode 5
        // a tap on any entry whose path matches the getCacheMap path is ignored.
        if( ((i < AndroidActivity.getSongItems(list.activity).size()) && !AndroidActivity.getSongItems(list.activity).get(i).get("songPath").equals(AndroidActivity.getCacheMap
                (list.activity).get("songPath"))) || (AndroidActivity.getViewMode(list.activity) != 5)) {
            AndroidActivity.setBottomPanelValue(list.activity, 5);
            AndroidActivity.showDisplayMode(list.activity, 5);
            AndroidActivity.setCurrentMode2(list.activity, 5);
            AndroidActivity.setPlayingIndex(list.activity, i);
            AndroidActivity.setPlaylist(list.activity, AndroidActivity.getSongItems(list.activity));
            AndroidActivity.playQueueAt(list.activity, AndroidActivity.getPlayingIndex(list.activity));

        }
    }
}

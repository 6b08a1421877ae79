/*
 * Handles taps on the queue list. It makes the tapped entry the playing index, plays the queue
 * from there, restores the visualizer, and then removes that index from the track order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class QueueTrackClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable list;

    QueueTrackClickListener(LayoutInitRunnable list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // A position past the end of the song list, or an entry equal to getCacheMap, makes the
        // tap do nothing.
        if( (i >= AndroidActivity.getSongList(list.activity).size()) || AndroidActivity.getSongList(list.activity).get(i).equals(AndroidActivity.getCacheMap(list.activity))) {
            return;
        }
            AndroidActivity.setPlayingIndex(list.activity, i);
            // setPlayingIndex must come first, because the playing index read here depends on the
            // selection just made.
            AndroidActivity.playQueueAt(list.activity, AndroidActivity.getPlayingIndex(list.activity));
            list.activity.restoreVisualizer();
            // remove gets a position from indexOf, so this removes by position: an order of [4, 7,
            // 2] with playing index 7 removes position 1 and leaves [4, 2].
            if(!AndroidActivity.getTrackOrder(list.activity).isEmpty() && AndroidActivity.getTrackOrder(list.activity).contains(AndroidActivity.getPlayingIndex(list.activity)))
                AndroidActivity.getTrackOrder(list.activity).remove(AndroidActivity.getTrackOrder(list.activity).indexOf(AndroidActivity.getPlayingIndex(list.activity)));
    }
}

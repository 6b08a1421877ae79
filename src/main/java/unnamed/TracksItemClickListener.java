/*
 * Routes taps on the tracks list to the activity's playFromGrid once the tracks multi-select item
 * has installed this listener. Each tap passes the position, the tracks list view, the track items
 * and the tracks selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TracksItemClickListener implements AdapterView.OnItemClickListener {
    private TracksMenuItemClickListener menuListener;

    TracksItemClickListener(TracksMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The activity is reached through the menu item listener, then its click listener, then
        // the host, so each link must be set.
        AndroidActivity.playFromGrid(menuListener.clickListener.host.activity,position, AndroidActivity.getTracksList(menuListener.clickListener.host.activity),AndroidActivity.getTrackItems(menuListener.clickListener.host.activity), AndroidActivity.getTracksSelection(menuListener.clickListener.host.activity));


    }
}

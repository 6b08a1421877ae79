/*
 * A long press on a tracks list row opens the activity's shared song menu over the track items. It
 * passes false and no grid, so the tracks list view is used, and consumes the press.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TrackListLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    TrackListLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getTrackItems(context.activity), false, null, AndroidActivity.getTracksList(context.activity), arg1, pos);
        return true;
    }

}

/*
 * A long press on a recently played grid item opens the activity's shared song menu over the
 * recently played list. It passes true and the grid instead of a list view, and consumes the
 * press.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SearchResultLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    SearchResultLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getRecentPlayed(context.activity), true, AndroidActivity.getRecentsPlayedGrid(context.activity), null, arg1, pos);
        return true;
    }
}

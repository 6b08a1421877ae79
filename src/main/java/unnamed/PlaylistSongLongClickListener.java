package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on a recently added song opens the shared song menu over the recently added songs,
 * with false and a null grid passed to use the list view.
 */
class PlaylistSongLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    PlaylistSongLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getRecentsItems(context.activity), false, null, AndroidActivity.getRecentsListView(context.activity), arg1, pos);
        return true;
    }
}

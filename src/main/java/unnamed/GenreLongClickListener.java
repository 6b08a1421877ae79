package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on the folder tracks list opens the shared song menu over the artist tracks, using the
 * folder tracks list view.
 */
class GenreLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    GenreLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getFolderTracks(context.activity), false, null, AndroidActivity.getFolderTracksList(context.activity), arg1, pos);
        return true;
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on a playlist song opens the shared song menu over the playlist songs, with true and
 * the grid view passed instead of a list.
 */
class PlaylistSongLongClickListener implements AdapterView.OnItemLongClickListener {
    private ActivityRef context;

    PlaylistSongLongClickListener(ActivityRef context) {
        this.context = context;
    }

    @Override public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getPlaylistSongs(context.activity), true, AndroidActivity.getPlaylistGridView(context.activity), null, arg1, pos);
        return true;
    }
}

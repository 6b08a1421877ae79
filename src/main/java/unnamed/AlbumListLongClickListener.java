/*
 * A long press on an album track row opens the activity's shared song menu over the album track
 * list. It passes false and no grid, so the list view and the pressed row are used, and returning
 * true consumes the press.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class AlbumListLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    AlbumListLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getAlbumTracks(context.activity), false, null, AndroidActivity.getAlbumListView(context.activity), arg1, pos);
        return true;
    }
}

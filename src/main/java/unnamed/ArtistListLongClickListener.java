package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on the artist list opens the shared song menu over the playlist data, with false and
 * a null grid passed to use the list view.
 */
class ArtistListLongClickListener implements AdapterView.OnItemLongClickListener {
    private ActivityRef context;

    ArtistListLongClickListener(ActivityRef context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getPlaylistData(context.activity), false, null, AndroidActivity.getArtistListView(context.activity), arg1, pos);
        return true;
    }
}

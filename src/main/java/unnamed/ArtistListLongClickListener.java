package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on the artist-album track grid opens the shared song menu over the playlist data, with
 * true and the grid view passed instead of a list.
 */
class ArtistListLongClickListener implements AdapterView.OnItemLongClickListener {
    private LayoutInitRunnable context;

    ArtistListLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getArtistTracksAsStrings(context.activity), true, AndroidActivity.getTrackGrid(context.activity), null, arg1, pos);
        return true;
    }
}

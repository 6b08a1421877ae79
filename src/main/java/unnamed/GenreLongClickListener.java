package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Long press on the genre list opens the shared song menu over the artist tracks, using the genre
 * list view.
 */
class GenreLongClickListener implements AdapterView.OnItemLongClickListener {
    private ActivityRef context;

    GenreLongClickListener(ActivityRef context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        AndroidActivity.showSongMenu(context.activity, AndroidActivity.getArtistTracks(context.activity), false, null, AndroidActivity.getGenreListView(context.activity), arg1, pos);
        return true;
    }
}

/*
 * Passes the shared album-track list and the album list view to AndroidActivity.playShuffled, with
 * null and false as its last two arguments.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlaySongClickListener implements View.OnClickListener {
    private LayoutInitRunnable ref;

    PlaySongClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {
        AndroidActivity.playShuffled(ref.activity, AndroidActivity.getAlbumTracks(ref.activity), AndroidActivity.getAlbumListView(ref.activity), null, false);
    }
}

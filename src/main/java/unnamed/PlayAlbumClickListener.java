/*
 * Passes the shared artist-track list and the track grid to AndroidActivity.playShuffled, with
 * null and false as its last two arguments.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlayAlbumClickListener implements View.OnClickListener {
    private LayoutInitRunnable ref;

    PlayAlbumClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {
        AndroidActivity.playShuffled(ref.activity, AndroidActivity.getArtistTracks(ref.activity), AndroidActivity.getTrackGrid(ref.activity), null, false);
    }
}

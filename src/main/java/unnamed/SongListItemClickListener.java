/*
 * Plays the tapped row of the artist-track grid in view mode 3; its rows come from
 * ArtistAlbumClickListener. The only ignored tap is on a row at or past the end, or equal to the
 * cached map, while mode 3 is active. Any other tap sets the panel, display and mode to 3, makes
 * the artist tracks the active list and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SongListItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable ref;

    SongListItemClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without braces, the inner if is the outer one's only statement, so the return needs both
        // conditions to hold; every other case falls through to playback.
        if (position >= AndroidActivity.getArtistTracks(ref.activity).size()
                || AndroidActivity.getArtistTracks(ref.activity).get(position).equals(AndroidActivity.getCacheMap(ref.activity)))
            if (AndroidActivity.getViewMode(ref.activity) == 3)
                return;

        AndroidActivity.setBottomPanelValue(ref.activity, 3);
        AndroidActivity.showDisplayMode(ref.activity, 3);
        AndroidActivity.setCurrentMode2(ref.activity, 3);
        // The index is stored first and then read back for playQueueAt.
        AndroidActivity.setPlayingIndex(ref.activity, position);
        AndroidActivity.setActiveList(ref.activity, AndroidActivity.getArtistTracks(ref.activity));

        AndroidActivity.playQueueAt(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
    }
}

/*
 * Handles a tap on the album track list. When the tap qualifies, it switches the bottom panel and
 * the display mode to 2, stores the tapped position as the playing index, installs the album
 * tracks as the playlist and starts playback at that index. All of the state it touches lives in
 * the activity, reached through the host runnable.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.HashMap;

/**
 * Plays the album's tracks in display mode 2. Tapping the entry already cached does nothing while in
 * mode 2.
 */
class AlbumTrackClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable host;

    AlbumTrackClickListener(LayoutInitRunnable host) {
        this.host = host;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The first test short-circuits: a position past the end of the album tracks skips the map
        // comparison, so no out-of-range get happens. After that, only a view mode other than 2
        // lets the tap through. Example: position 3 of 3 tracks in mode 2 does nothing.
        if ((position < AndroidActivity.getAlbumTracks(host.activity).size() && !((HashMap) AndroidActivity.getAlbumTracks(host.activity).get(position)).equals(AndroidActivity.getCacheMap(host.activity))) || AndroidActivity.getViewMode(host.activity) != 2) {

            AndroidActivity.setBottomPanelValue(host.activity,2);

            AndroidActivity.showDisplayMode(host.activity,2);

            AndroidActivity.setCurrentMode2(host.activity,2);

            AndroidActivity.setPlayingIndex(host.activity,position);

            AndroidActivity.setPlaylist(host.activity,AndroidActivity.getAlbumTracks(host.activity));

            // The index is read back from the activity rather than taken from position, and the
            // playlist is set just before this call.
            AndroidActivity.playQueueAt(host.activity,AndroidActivity.getPlayingIndex(host.activity));

        }

    }

}

/*
 * Starts the album list from its first row. It sets the current song to an empty map and the
 * playing index to 0, simulates a tap on row 0 so the list's own item listener runs, then marks
 * the playing row. An empty list does nothing.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.HashMap;

class PlayFirstClickListener implements View.OnClickListener {
    private LayoutInitRunnable ref;

    PlayFirstClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        if (AndroidActivity.getAlbumListView(ref.activity).getCount() != 0) {
            AndroidActivity.setCurrentSong(ref.activity, new HashMap<String, Object>());
            AndroidActivity.setPlayingIndex(ref.activity, 0);

            // No view is passed and the id is -1, because the tap is simulated rather than coming
            // from a real row.
            AndroidActivity.getAlbumListView(ref.activity).performItemClick(null, AndroidActivity.getPlayingIndex(ref.activity), -1);
            AndroidActivity.markPlayingRow(ref.activity);
        }
    }
}

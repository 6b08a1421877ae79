/*
 * Starts the track grid from its first row. It sets the current song to an empty map and the
 * playing index to 0, then simulates a tap on row 0, which runs the grid's own item listener.
 * After that it marks the playing row. An empty grid does nothing.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.HashMap;

class PlayAllClickListener implements View.OnClickListener {
    private LayoutInitRunnable ref;

    PlayAllClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        if (AndroidActivity.getTrackGrid(ref.activity).getCount() != 0) {
            AndroidActivity.setCurrentSong(ref.activity, new HashMap<String, Object>());
            AndroidActivity.setPlayingIndex(ref.activity, 0);

            // No view is passed and the id is -1, since there is no real tapped row; the index is
            // read back from the activity after being set to 0.
            AndroidActivity.getTrackGrid(ref.activity).performItemClick(null, AndroidActivity.getPlayingIndex(ref.activity), -1);
            AndroidActivity.markPlayingRow(ref.activity);
        }
    }
}

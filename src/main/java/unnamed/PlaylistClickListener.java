/*
 * Taps on the track info button open the current song list as a playlist, starting at the playing
 * index. With an empty song list the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlaylistClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    PlaylistClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        if (!AndroidActivity.getSongList(initializer.activity).isEmpty())
            AndroidActivity.startPlaylistAt(initializer.activity,AndroidActivity.getSongList(initializer.activity),AndroidActivity.getPlayingIndex(initializer.activity));
    }
}

/*
 * Stops playback when there are songs and either player has moved past position 0. Each player
 * that is playing is paused, playTrackAt is called for the current index, both play buttons show
 * the play icon, and the visualizer is stopped.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class StopClickListener implements View.OnClickListener {
    private ActivityInitializer activity;
    StopClickListener(ActivityInitializer activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // With no songs, or with both players at position 0, the click does nothing.
        if (!AndroidActivity.getSongList(activity.activity).isEmpty() && (AndroidActivity.playerA.getCurrentPosition()>0 || AndroidActivity.mediaPlayer.getCurrentPosition()>0)) {
            if(AndroidActivity.playerA.isPlaying()) AndroidActivity.playerA.pause();
            if(AndroidActivity.mediaPlayer.isPlaying()) AndroidActivity.mediaPlayer.pause();
            AndroidActivity.playTrackAt(activity.activity, AndroidActivity.getPlayingIndex(activity.activity));
            AndroidActivity.playButton.setImageResource(R.drawable.img_play);
            AndroidActivity.getMiniPlayButton(activity.activity).setImageResource(R.drawable.img_play);
            AndroidActivity.stopVisualizer(activity.activity);

        }
    }
}

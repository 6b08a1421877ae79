/*
 * Toggles playback on whichever of the two players isPlayerAActive selects. Pausing also pauses
 * the other player if it is playing and sets both play buttons to the play icon. Starting requires
 * a non-empty song list and sets both buttons to the pause icon. The visualizer is stopped or
 * restored only while the activity is not in the background and the now-playing layout is visible.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class PlayPauseClickListener implements View.OnClickListener {
    private ActivityInitializer activity;
    PlayPauseClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }
    @Override
    public void onClick(View view) {


        // A NullPointerException anywhere in the toggle, such as from an unset player or view, is
        // printed and the click is dropped instead of crashing the app.
        try
        {
            // The two branches mirror each other, with the roles of playerA and mediaPlayer
            // swapped.
            if(AndroidActivity.isPlayerAActive(activity.activity)) {
                if (AndroidActivity.playerA.isPlaying()) {

                    AndroidActivity.playerA.pause();
                    // The inactive player is paused too, so that after a pause neither player is
                    // playing.
                    if(AndroidActivity.mediaPlayer.isPlaying()) AndroidActivity.mediaPlayer.pause();
                    AndroidActivity.playButton.setImageResource(R.drawable.img_play);
                    AndroidActivity.getMiniPlayButton(activity.activity).setImageResource(R.drawable.img_play);
                    // The now-playing refresh happens only when the visible now-playing layout and
                    // isInBackground report stopped.
                    if (!AndroidActivity.isInBackground(activity.activity)) {
                        if(AndroidActivity.getNowPlayingLayout(activity.activity).getVisibility()==View.VISIBLE)
                        AndroidActivity.stopVisualizer(activity.activity);
                    }

                } else {
                    // With an empty song list, nothing starts and the icons stay as they were.
                    if (AndroidActivity.getSongList(activity.activity).isEmpty()) {
                    } else {
                        AndroidActivity.playerA.start();

                        AndroidActivity.playButton.setImageResource(R.drawable.img_pause);
                        AndroidActivity.getMiniPlayButton(activity.activity).setImageResource(R.drawable.img_pause);
                        if (!AndroidActivity.isInBackground(activity.activity)) {
                            if(AndroidActivity.getNowPlayingLayout(activity.activity).getVisibility()==View.VISIBLE)
                            activity.activity.restoreVisualizer();
                        }

                    }
                }
            }
            else {
                if (AndroidActivity.mediaPlayer.isPlaying()) {
                    AndroidActivity.mediaPlayer.pause();
                    // Same step as in the other branch: the other player is paused if it is
                    // playing.
                    if(AndroidActivity.playerA.isPlaying()) AndroidActivity.playerA.pause();
                    AndroidActivity.playButton.setImageResource(R.drawable.img_play);
                    AndroidActivity.getMiniPlayButton(activity.activity).setImageResource(R.drawable.img_play);
                    if (!AndroidActivity.isInBackground(activity.activity)) {
                        if(AndroidActivity.getNowPlayingLayout(activity.activity).getVisibility()==View.VISIBLE)
                        AndroidActivity.stopVisualizer(activity.activity);
                    }

                } else {
                    // Same empty-list guard as in the other branch.
                    if (AndroidActivity.getSongList(activity.activity).isEmpty()) {
                    } else {
                        AndroidActivity.mediaPlayer.start();

                        AndroidActivity.playButton.setImageResource(R.drawable.img_pause);
                        AndroidActivity.getMiniPlayButton(activity.activity).setImageResource(R.drawable.img_pause);
                        if (!AndroidActivity.isInBackground(activity.activity)) {
                            if(AndroidActivity.getNowPlayingLayout(activity.activity).getVisibility()==View.VISIBLE)
                            activity.activity.restoreVisualizer();
                        }

                    }
                }
            }
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}

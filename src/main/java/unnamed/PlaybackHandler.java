/*
 * Switches playback between two players, playerA and mediaPlayer, on each message. isPlayerAActive
 * picks the branch. The player that will not be started is stopped and reset if it is playing,
 * both speed setters get the shared volumes, and both players get the same volumes. If an advance
 * is pending, the flag is cleared, the other player starts, the track at the playing index is
 * selected, the play icons follow isAnyPlaying, and duration and panels are refreshed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

public class PlaybackHandler extends Handler {
    private AndroidActivity activity;
    public PlaybackHandler(AndroidActivity a){
        super();
        activity = a;
    }
    @Override public void handleMessage (Message msg) {
        try {
            activity.refreshPlaybackState();
            // When playerA is not active, playerA is the player stopped and mediaPlayer is the
            // player started.
            if (!AndroidActivity.isPlayerAActive(activity)) {
                if (activity.playerA.isPlaying()) {
                    activity.playerA.stop();
                    activity.playerA.reset();
                }
                AndroidActivity.setLeftSpeed(activity, AndroidActivity.leftVolume);
                AndroidActivity.setRightSpeed(activity, AndroidActivity.rightVolume);
                activity.playerA.setVolume(activity.leftVolume, activity.rightVolume);
                activity.mediaPlayer.setVolume(activity.leftVolume, activity.rightVolume);
                // The flag is cleared before start, so a repeated message finds it false and only
                // reapplies volumes.
                if (AndroidActivity.isAdvancePending(activity) == true) {
                    AndroidActivity.setAdvancePending(activity, false);
                    activity.mediaPlayer.start();
                    try {
                        // A failure while selecting the track is printed and does not stop the
                        // icon and duration updates below.
                        AndroidActivity.selectTrack(activity, activity.getPlayingIndex(activity));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Icons are set from isAnyPlaying after start rather than assumed. The main
                    // and mini buttons show pause only when a player reports playing.
                    if (AndroidActivity.isAnyPlaying()) {
                        AndroidActivity.playButton.setImageResource(R.drawable.img_pause);
                        activity.getMiniPlayButton(activity).setImageResource(R.drawable.img_pause);
                    } else {
                        AndroidActivity.playButton.setImageResource(R.drawable.img_play);
                        activity.getMiniPlayButton(activity).setImageResource(R.drawable.img_play);
                    }
                    AndroidActivity.setDuration(activity, AndroidActivity.getDuration(activity));
                    AndroidActivity.refreshPanels(activity);
                }
            }
            else{
                // This branch mirrors the one above with the roles swapped: mediaPlayer is stopped
                // and reset, and playerA is started.
                if (AndroidActivity.mediaPlayer.isPlaying()) {
                    AndroidActivity.mediaPlayer.stop();
                    AndroidActivity.mediaPlayer.reset();
                }
                AndroidActivity.setLeftSpeed(activity, AndroidActivity.leftVolume);
                activity.setRightSpeed(activity, activity.rightVolume);
                activity.playerA.setVolume(activity.leftVolume, activity.rightVolume);
                activity.mediaPlayer.setVolume(activity.leftVolume, activity.rightVolume);
                if (AndroidActivity.isAdvancePending(activity)) {
                    AndroidActivity.setAdvancePending(activity, false);
                    activity.playerA.start();
                    try {
                        AndroidActivity.selectTrack(activity, activity.getPlayingIndex(activity));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (AndroidActivity.isAnyPlaying()) {
                        AndroidActivity.playButton.setImageResource(R.drawable.img_pause);
                        activity.getMiniPlayButton(activity).setImageResource(R.drawable.img_pause);
                    } else {
                        AndroidActivity.playButton.setImageResource(R.drawable.img_play);
                        activity.getMiniPlayButton(activity).setImageResource(R.drawable.img_play);
                    }
                    AndroidActivity.setDuration(activity, AndroidActivity.getDuration(activity));
                    AndroidActivity.refreshPanels(activity);
                }

            }
        }
        catch(Exception e){
            // Any failure, including one from refreshPlaybackState or a player call, is only
            // printed, so the handler does not throw to its looper.
            e.printStackTrace();
        }
    }

}

/*
 * Timer task that steps a crossfade: on each run it lowers the shared left and right volume by 0.1
 * and applies it to both players while the player that is not active still plays. Once that player
 * stops or either volume falls below 0.1, it sends message 0 to the album handler instead.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.TimerTask;

public class VolumeFadeTask extends TimerTask {

    private AndroidActivity activity;

    public VolumeFadeTask(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void run() {
        try {
            // playerA fades when it is not active; otherwise mediaPlayer is the one fading.
            if (!AndroidActivity.isPlayerAActive(activity)) {
                if (AndroidActivity.playerA.isPlaying() && AndroidActivity.getLeftSpeed(activity) >= 0.1f && AndroidActivity.getRightSpeed(activity) >= 0.1f) {
                    // Stops the fading player once it is within the offset from getCrossfadeTime
                    // of its end, e.g. 200000 ms long with a 5000 offset stops after 195000.
                    if (AndroidActivity.playerA.getCurrentPosition() > AndroidActivity.playerA.getDuration() - AndroidActivity.getCrossfadeTime(activity)) {
                        // After stop and reset the player no longer plays, so the next run takes
                        // the handler branch.
                        AndroidActivity.playerA.stop();
                        AndroidActivity.playerA.reset();
                    }
                    // Steps of 0.1 from 1.0 end after about ten runs, once a side drops below 0.1.
                    AndroidActivity.setLeftSpeed(activity, AndroidActivity.getLeftSpeed(activity) - 0.1f);
                    AndroidActivity.setRightSpeed(activity, AndroidActivity.getRightSpeed(activity) - 0.1f);
                    // Both players get the same lowered volume, e.g. 0.5 becomes 0.4 on each.
                    AndroidActivity.playerA.setVolume(AndroidActivity.getLeftSpeed(activity), AndroidActivity.getRightSpeed(activity));
                    AndroidActivity.mediaPlayer.setVolume(AndroidActivity.getLeftSpeed(activity), AndroidActivity.getRightSpeed(activity));

                } else {
                    AndroidActivity.getAlbumHandler(activity).sendEmptyMessage(0);
                }
            } else {
                if (AndroidActivity.mediaPlayer.isPlaying() && AndroidActivity.getLeftSpeed(activity) >= 0.1f && AndroidActivity.getRightSpeed(activity) >= 0.1f) {
                    if (AndroidActivity.mediaPlayer.getCurrentPosition() > AndroidActivity.mediaPlayer.getDuration() - AndroidActivity.getCrossfadeTime(activity)) {
                        AndroidActivity.mediaPlayer.stop();
                        AndroidActivity.mediaPlayer.reset();
                    }
                    AndroidActivity.setLeftSpeed(activity, AndroidActivity.getLeftSpeed(activity) - 0.1f);
                    AndroidActivity.setRightSpeed(activity, AndroidActivity.getRightSpeed(activity) - 0.1f);
                    AndroidActivity.playerA.setVolume(AndroidActivity.getLeftSpeed(activity), AndroidActivity.getRightSpeed(activity));
                    AndroidActivity.mediaPlayer.setVolume(AndroidActivity.getLeftSpeed(activity), AndroidActivity.getRightSpeed(activity));
                } else {
                    AndroidActivity.getAlbumHandler(activity).sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            // Exceptions from either player are logged so the Timer keeps running.
            e.printStackTrace();
        }
    }
}

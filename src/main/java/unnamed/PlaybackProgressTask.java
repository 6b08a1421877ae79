package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.TimerTask;

/**
 * Timer task that samples the active player's position and asks the progress handler to redraw.
 */
public class PlaybackProgressTask extends TimerTask {

    private AndroidActivity activity;

    public PlaybackProgressTask(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void run() {
        try {
            // Only the player selected by the active flag is read; if it isn't playing, nothing is
            // sent.
            if (AndroidActivity.playerA.isPlaying() && AndroidActivity.isSecondPlayerActive(activity)) {
                AndroidActivity.setPlaybackPosition(activity, AndroidActivity.playerA.getCurrentPosition());
                AndroidActivity.setCurrentUrl(activity, AndroidActivity.formatDuration(activity, AndroidActivity.getLeftPlayerVolume(activity)));
                AndroidActivity.getProgressHandler(activity).sendEmptyMessage(0);
            } else if (AndroidActivity.mediaPlayer.isPlaying() && !AndroidActivity.isSecondPlayerActive(activity)) {
                AndroidActivity.setPlaybackPosition(activity, AndroidActivity.mediaPlayer.getCurrentPosition());
                AndroidActivity.setCurrentUrl(activity, AndroidActivity.formatDuration(activity, AndroidActivity.getLeftPlayerVolume(activity)));
                AndroidActivity.getProgressHandler(activity).sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}

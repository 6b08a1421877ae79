/*
 * Timer task that samples the position of whichever player is both playing and marked active,
 * stores it and its formatted form on the activity, and sends message 0 to the progress handler so
 * they get shown.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.TimerTask;

public class PlaybackProgressTask extends TimerTask {

    private AndroidActivity activity;

    public PlaybackProgressTask(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void run() {
        try {
            // isPlayerAActive selects playerA, otherwise mediaPlayer is read; if the selected
            // player is not playing, nothing is sent.
            if (AndroidActivity.playerA.isPlaying() && AndroidActivity.isPlayerAActive(activity)) {
                AndroidActivity.setPosition(activity, AndroidActivity.playerA.getCurrentPosition());
                AndroidActivity.setElapsed(activity, AndroidActivity.formatDuration(activity, AndroidActivity.getPosition(activity)));
                AndroidActivity.getProgressHandler(activity).sendEmptyMessage(0);
            } else if (AndroidActivity.mediaPlayer.isPlaying() && !AndroidActivity.isPlayerAActive(activity)) {
                AndroidActivity.setPosition(activity, AndroidActivity.mediaPlayer.getCurrentPosition());
                AndroidActivity.setElapsed(activity, AndroidActivity.formatDuration(activity, AndroidActivity.getPosition(activity)));
                AndroidActivity.getProgressHandler(activity).sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Catching everything keeps the Timer alive, since a throw out of run would cancel it.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}

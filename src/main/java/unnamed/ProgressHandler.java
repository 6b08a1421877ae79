/*
 * On each message, copies the current position into the progress bar and the mini seek bar, and
 * the elapsed text into its label. In overlap or gapless mode it ends the track early: past
 * duration minus the lead, it sets the finished and advance-pending flags, stops the timer and
 * calls onCompletion for the active player.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ProgressHandler extends Handler {
    private AndroidActivity activity;
    public ProgressHandler(AndroidActivity a){
        super();
        activity = a;
    }
    @Override public void handleMessage (Message msg) {
        AndroidActivity.getProgressBar(activity).setProgress(AndroidActivity.getPosition(activity));
        AndroidActivity.getElapsedTimeText(activity).setText(AndroidActivity.getElapsed(activity));
        AndroidActivity.getMiniSeekBar(activity).setProgress(AndroidActivity.getPosition(activity));
        // For example, duration 200000, lead 3000 and position 197500 give 197500 > 197000, so
        // completion fires.
        if ((AndroidActivity.isAutoOverlap(activity) || AndroidActivity.isGapless(activity)) && AndroidActivity.getPosition(activity) > (AndroidActivity.getDuration(activity) - AndroidActivity.getEarlyEndLead(activity))) {
            AndroidActivity.setTrackFinished(activity, true);
            AndroidActivity.setAdvancePending(activity, true);
            if (AndroidActivity.isPlayerAActive(activity)) {
                AndroidActivity.stopTimer();
                activity.onCompletion(AndroidActivity.playerA);
            } else {
                AndroidActivity.stopTimer();
                activity.onCompletion(AndroidActivity.mediaPlayer);
            }
        }
    }
}

/*
 * Timer task whose only job is sending empty message 0 to the activity's timer handler on each
 * run.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.TimerTask;

public class UiRefreshTask extends TimerTask {

    private AndroidActivity activity;

    public UiRefreshTask(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void run() {
        AndroidActivity.getTimerHandler(activity).sendEmptyMessage(0);
    }
}

/*
 * Handler that calls cancelSleepTimer on any message. Then, only if isAnyPlaying reports true, it
 * simulates a click on the shared static play button.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class PlayPauseHandler extends Handler {
    private AndroidActivity activity;
    public PlayPauseHandler(AndroidActivity a){
        super();
        activity = a;
    }
    @Override public void handleMessage (Message msg) {
        AndroidActivity.cancelSleepTimer(activity);
        if (AndroidActivity.isAnyPlaying()) {
            AndroidActivity.playButton.callOnClick();
        }
    }
}

package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * In previous-key mode 3 this button jumps to the previous list; in any other mode it plays the previous track.
 */
class PreviousClickListener implements View.OnClickListener {
    private ActivityInitializer activity;
    PreviousClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }

    @Override
    public void onClick(View view) {
        // In mode 3 the tap and the long press swap roles: the tap jumps lists and the long press
        // plays the previous track.
        if(AndroidActivity.prevKeyMode==3) {
            AndroidActivity.jumpToPreviousList(activity.activity); return;
        }

        AndroidActivity.playPreviousTrack(activity.activity);
    }
}

package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * In sort mode 3 this button retreats the selection; in any other mode it shows the current item.
 */
class ShuffleClickListener implements View.OnClickListener {
    private ActivityInitializer activity;
    ShuffleClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }

    @Override
    public void onClick(View view) {
        if(AndroidActivity.prevKeyMode==3) {
            AndroidActivity.jumpToPreviousList(activity.activity); return;
        }

        AndroidActivity.playPreviousTrack(activity.activity);
    }
}

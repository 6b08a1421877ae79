package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * In next-key mode 3 this button jumps to the next list instead of advancing to the next track.
 */
class NextClickListener implements View.OnClickListener {
    private ActivityInitializer activity;
    NextClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }

    /**
     * The static nextKeyMode is read on every tap, so a mode change applies from the next tap on.
     */
    @Override
    public void onClick(View view) {
        // Display mode 3 takes over the button; any other mode plays the next track.
        if(AndroidActivity.nextKeyMode==3) {
            AndroidActivity.jumpToNextList(activity.activity); return;
        }

        activity.activity.playNextTrack();
    }
}

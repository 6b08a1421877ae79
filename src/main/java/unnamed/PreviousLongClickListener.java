package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * The long-press action depends on the previous-key mode: 1 goes to the first item, 2 jumps back
 * a list, 3 plays the previous track.
 */
class PreviousLongClickListener implements View.OnLongClickListener {
    private ActivityInitializer activity;
    PreviousLongClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }

    @Override
    public boolean onLongClick(View view) {
        // The mode is read through getPrevKeyMode on each press. Mode 1 goes to the first track
        // rather than stepping back one.
        switch(AndroidActivity.getPrevKeyMode(activity.activity)) {
            case 1:
                AndroidActivity.playFirstTrack(activity.activity); break;
            case 2:
                AndroidActivity.jumpToPreviousList(activity.activity); break;
            case 3:
                AndroidActivity.playPreviousTrack(activity.activity); break;
        }
        // Other modes do nothing, but the press is still consumed.
        return true;
    }
}

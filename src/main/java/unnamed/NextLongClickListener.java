package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * The long-press action depends on the next-key mode: 1 goes to the last item, 2 jumps to the
 * next list, 3 plays the next track.
 */
class NextLongClickListener implements View.OnLongClickListener {
    private ActivityInitializer activity;
    NextLongClickListener(ActivityInitializer activityInitializer) {
        this.activity = activityInitializer;
    }

    @Override
    public boolean onLongClick(View view) {
        // The long press maps mode 3 to the opposite of the tap: here it plays the next track,
        // while the tap jumps lists.
        switch(AndroidActivity.nextKeyMode) {
            case 1:
                AndroidActivity.playLastTrack(activity.activity); break;
            case 2:
                AndroidActivity.jumpToNextList(activity.activity); break;
            case 3:
                activity.activity.playNextTrack(); break;
        }
        // Other modes do nothing, but the press is still consumed.
        return true;
    }
}

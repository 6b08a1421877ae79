package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * The constructor argument is ignored; this listener keeps no state.
 */
class ClickOnLongPressListener implements View.OnLongClickListener {
    ClickOnLongPressListener(ActivityInitializer activityInitializer) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Forwards a long press to stopButton only while that button is hidden, so the action
        // stays reachable.
        if(AndroidActivity.stopButton.getVisibility()==View.GONE) {
            AndroidActivity.stopButton.callOnClick();
            return true;
        }
        // The press is always reported as consumed, even when nothing is forwarded.
        return true;

    }
}

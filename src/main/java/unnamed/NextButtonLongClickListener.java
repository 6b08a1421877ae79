package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class NextButtonLongClickListener implements View.OnLongClickListener {
    NextButtonLongClickListener(LayoutInitRunnable context) {
    }

    @Override public boolean onLongClick(View arg0) {
        // Does nothing while stopButton is visible; it is clicked only when its visibility is
        // GONE.
        if (AndroidActivity.stopButton.getVisibility() != View.GONE) {}
        else AndroidActivity.stopButton.callOnClick();
        return true;
    }
}

/*
 * Stateless long-press handler that drops its constructor argument; it returns true after
 * forwarding, so the press counts as handled whatever nextButton does.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class StopButtonLongClickListener implements View.OnLongClickListener {
    StopButtonLongClickListener(LayoutInitRunnable context) {
    }

    @Override public boolean onLongClick(View arg0) {
        // Forwards the long press to nextButton.
        AndroidActivity.nextButton.performLongClick();
        return true;
    }
}

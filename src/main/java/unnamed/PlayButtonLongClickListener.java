/*
 * Stateless long-press handler that drops its constructor argument; it returns true after
 * forwarding, so the press counts as handled whatever prevButton does.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlayButtonLongClickListener implements View.OnLongClickListener {
    PlayButtonLongClickListener(LayoutInitRunnable context) {
    }

    @Override public boolean onLongClick(View arg0) {
        // Forwards the long press to prevButton.
        AndroidActivity.prevButton.performLongClick();
        return true;
    }
}

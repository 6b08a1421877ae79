/*
 * Holds no state, since the constructor argument is discarded; the static button it forwards to
 * must already be assigned when a tap arrives.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class StopButtonClickListener implements View.OnClickListener {
    StopButtonClickListener(LayoutInitRunnable context) {
    }

    /**
     * Forwards the tap to nextButton.
     */
    @Override public void onClick(View view) { AndroidActivity.nextButton.callOnClick(); }
}

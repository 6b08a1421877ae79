/*
 * Stateless tap handler: the constructor argument is dropped, and each tap is replayed as a click
 * on the activity's static playButton.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PrevButtonClickListener implements View.OnClickListener {
    PrevButtonClickListener(LayoutInitRunnable context) {
    }

    @Override public void onClick(View view) { AndroidActivity.playButton.callOnClick(); }
}

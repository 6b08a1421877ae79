/*
 * Stateless tap handler: the constructor argument is dropped, and each tap is replayed as a click
 * on the activity's static prevButton.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlayButtonClickListener implements View.OnClickListener {
    PlayButtonClickListener(LayoutInitRunnable context) {
    }

    @Override public void onClick(View view) { AndroidActivity.prevButton.callOnClick(); }
}

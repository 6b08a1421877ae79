/*
 * Flips a view's selected state on each finger-down and consumes every touch event, so the view's
 * own touch handling, clicks included, does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

public class SelectToggleListener implements View.OnTouchListener {

    public SelectToggleListener(EQ eq) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (v.isSelected()) {

                    v.setSelected(false);

                } else {

                    v.setSelected(true);
                }
                break;

            default:
                break;

        }

        return true;

    }
}

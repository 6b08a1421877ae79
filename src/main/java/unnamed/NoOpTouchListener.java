/*
 * A touch listener that ignores the EQ it is given and returns false, leaving each touch to the
 * view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(EQ eq) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

public class IgnoreTouchListener implements View.OnTouchListener {

    public IgnoreTouchListener(EQ eq) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves every touch to the view's own handling.
        return false;

    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

public class PassThroughTouchListener implements View.OnTouchListener {

    public PassThroughTouchListener(EQ eq) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false lets the view handle the touch as usual.
        return false;
    }
}

/*
 * Turns a drag across the band faders into levels. Each move event maps the finger's height to a
 * level, sets that level on every fader under the finger's x (inset 10 px on each side), then
 * saves the current preset.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

public class BandDragListener implements View.OnTouchListener {

    private int lastX;

    private EQ equalizer;

    public BandDragListener(EQ eq) {
        equalizer = eq;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int eventAction = event.getAction();

        switch (eventAction) {

        case MotionEvent.ACTION_DOWN:
            // Nothing to do here;
            break;

        case MotionEvent.ACTION_UP:
            // Nothing to do here
            break;

        case MotionEvent.ACTION_MOVE:

            // The top of fader 0 gives 32 and its bottom gives 0. For example, height 320 and y 80
            // give 32 - 8 = 24, which is set as progress 26.
            int modifiedLevel = 32 - (int) (32 * event.getY() / equalizer.faders[0].getMeasuredHeight());

            lastX = (int) event.getX();

            for (int i = 0; i < equalizer.bandCount; i++) {

                if (lastX > equalizer.faders[i].getLeft() + 10 && lastX < equalizer.faders[i].getRight() - 10) {

                    equalizer.faders[i].setProgress(modifiedLevel + 2);
                    
                }

            }

            EQ.saveCurrentPreset(equalizer);
            break;

        }

        // Consuming every event keeps the later move events coming to this listener.
        return true;

    }
}

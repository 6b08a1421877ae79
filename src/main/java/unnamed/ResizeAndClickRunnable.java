/*
 * Makes the thumbnail a square matching the bottom panel's current height, then fires the view
 * toggle button's click. The height is 0 before layout, so this runs after layout.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ResizeAndClickRunnable implements Runnable {
    private AndroidActivity activity;
    public ResizeAndClickRunnable(AndroidActivity a){
        activity = a;
    }
    @Override public void run() {
        int h = AndroidActivity.getBottomPanel(activity).getHeight();
        AndroidActivity.getThumbView(activity).getLayoutParams().width = h;
        AndroidActivity.getThumbView(activity).getLayoutParams().height = h;
        AndroidActivity.getViewToggleButton(activity).callOnClick();
    }
}

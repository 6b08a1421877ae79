/*
 * Sets the controls container's height and the cover view's width to the same value. In full
 * screen that value is the gap between the container's bottom and the top bar's bottom, and album
 * art is reloaded into the cover. Otherwise it is the activity's artistsScrollY.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ResizeLayoutRunnable implements Runnable {
    private AndroidActivity activity;
    public ResizeLayoutRunnable(AndroidActivity a){
        activity = a;
    }
    @Override public void run(){
        if (AndroidActivity.isFullScreen) {
            // For example, bottoms at 1800 and 300 give 1500 for both the container height and the
            // cover width.
            int dim = AndroidActivity.getControlsContainer(activity).getBottom() - AndroidActivity.getPlayerTopBar(activity).getBottom();
            AndroidActivity.getControlsContainer(activity).getLayoutParams().height = dim;
            AndroidActivity.getCoverView(activity).getLayoutParams().width = dim;
            AndroidActivity.getControlsContainer(activity).requestLayout();
            AndroidActivity.loadAlbumArt(activity, AndroidActivity.getCoverView(activity));
        } else {
            AndroidActivity.getControlsContainer(activity).getLayoutParams().height = activity.artistsScrollY;
            AndroidActivity.getCoverView(activity).getLayoutParams().width = activity.artistsScrollY;
            AndroidActivity.getControlsContainer(activity).requestLayout();
        }
    }

}

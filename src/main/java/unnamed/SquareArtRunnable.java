/*
 * Makes the thumbnail square at the bottom panel's height and, only when isThumbArt is true, loads
 * album art into it. The height is read when this runs, so it belongs after layout.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class SquareArtRunnable implements Runnable {
    private AndroidActivity activity;
    public SquareArtRunnable(AndroidActivity a){
        activity = a;
    }
    @Override public void run() {
        int h = AndroidActivity.getBottomPanel(activity).getHeight();
        AndroidActivity.getThumbView(activity).getLayoutParams().width = h;
        AndroidActivity.getThumbView(activity).getLayoutParams().height = h;
        if (AndroidActivity.isThumbArt(activity)) {
            AndroidActivity.loadAlbumArt(activity, AndroidActivity.getThumbView(activity));
        }
    }
}

/*
 * Hides the playlist cover view, clears its image by setting resource id 0, and sets the cover
 * target to null. It changes views, so it must run on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ClearImageRunnable implements Runnable {
    private AndroidActivity activity;
    public ClearImageRunnable(AndroidActivity a)
    {
        activity = a;
    }
    @Override public void run() {
        AndroidActivity.getPlaylistCover(activity).setVisibility(View.GONE);
        AndroidActivity.getPlaylistCover(activity).setImageResource(0);
        AndroidActivity.setCoverTarget(activity, (ImageView) null);
    }
}

package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ReloadTracksRunnable implements Runnable {
    private AndroidActivity activity;
    public ReloadTracksRunnable(AndroidActivity a)
    {
        activity = a;
    }
    /**
     * Runs loadTracks on whatever thread executes this runnable, passing the activity as its own
     * argument, then rebuilds the other library lists from the reloaded songs as start-up does.
     */
    @Override public void run() {
        activity.loadTracks(activity);
        AndroidActivity.configureListViews(activity);
    }
}

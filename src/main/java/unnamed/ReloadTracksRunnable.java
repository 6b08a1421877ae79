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
     * argument.
     */
    @Override public void run() {
        activity.loadTracks(activity);
    }
}

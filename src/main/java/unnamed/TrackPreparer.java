/*
 * Loads the static albumArt3 into the playlist cover view through loadPlaylistCover. An
 * IllegalArgumentException from that call is printed and ignored, and other exceptions propagate.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class TrackPreparer implements Runnable {
    private AndroidActivity activity;

    public TrackPreparer(AndroidActivity a) {
        activity = a;
    }
    @Override
            public void run() {
        try {
            AndroidActivity.loadPlaylistCover(activity, AndroidActivity.getPlaylistCover(activity), AndroidActivity.albumArt3);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }
}

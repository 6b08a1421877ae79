/*
 * Runs as the delayed step of the albums tab tap; it reaches the activity through the listener's
 * context field and calls startTrackAt with 2.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class AlbumsTabRunnable implements Runnable{
    private AlbumsTabClickListener parent;

    AlbumsTabRunnable(AlbumsTabClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AndroidActivity.startTrackAt(parent.context.activity, 2);
    }
}

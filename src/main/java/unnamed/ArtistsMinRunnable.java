/*
 * Delayed step posted by ArtistsMinClickListener. Its run calls startTrackAt with 3 on the
 * activity held by that listener's host.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ArtistsMinRunnable implements Runnable {
    private ArtistsMinClickListener clickListener;

    ArtistsMinRunnable(ArtistsMinClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run(){
        AndroidActivity.startTrackAt(clickListener.host.activity,3);
    }

}

/*
 * Delayed step posted by RecentsToggleClickListener. Its run calls startTrackAt with 14 on the
 * activity reached through that listener's host.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class RecentsToggleRunnable implements Runnable {

    private RecentsToggleClickListener clickListener;

    RecentsToggleRunnable(RecentsToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run(){
        AndroidActivity.startTrackAt(clickListener.host.activity,14);
    }

}

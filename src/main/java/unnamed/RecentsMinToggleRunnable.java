/*
 * Delayed step posted by RecentsMinToggleClickListener. Its run calls startTrackAt with 15 on the
 * activity reached through that listener's host.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class RecentsMinToggleRunnable implements Runnable {

    private RecentsMinToggleClickListener clickListener;

    RecentsMinToggleRunnable(RecentsMinToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run(){
        AndroidActivity.startTrackAt(clickListener.host.activity,15);
    }

}

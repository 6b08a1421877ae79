/*
 * Delayed step posted by PlMinClickListener. Its run calls startTrackAt with 5 on the activity
 * reached through that listener's host.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlMinRunnable implements Runnable {
    private PlMinClickListener clickListener;

    PlMinRunnable(PlMinClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run(){
        AndroidActivity.startTrackAt(clickListener.host.activity,5);
    }

}

/*
 * Delayed step posted by FoldersMinClickListener. Its run calls startTrackAt with 10 on the
 * activity held by that listener's host.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class FoldersMinRunnable implements Runnable {
    private FoldersMinClickListener clickListener;

    FoldersMinRunnable(FoldersMinClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run(){
        AndroidActivity.startTrackAt(clickListener.host.activity,10);
    }

}

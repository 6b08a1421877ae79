/*
 * Interprets touches on the controls container as swipes or a tap. On press it records the start
 * and highlights the container; on release it clears the highlight and checks the movement in
 * order. First come horizontal moves over 250 px for the next or previous track, then vertical
 * moves over 100 px for a track-list refresh. Last comes a tap, which calls onBackPressed and may
 * start a track according to the view mode.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class PlayerSwipeTouchListener implements View.OnTouchListener {

    /**
     * The start coordinates from ACTION_DOWN are kept in fields until the matching ACTION_UP.
     */
    private int downX,upX,upY,downY;
    private ActivityInitializer owner;

    PlayerSwipeTouchListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = (int) event.getX();
            downY = (int) event.getY();
            AndroidActivity.getControlsContainer(owner.activity).setBackgroundResource(R.color.pressed3);
            return true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP){
            AndroidActivity.getControlsContainer(owner.activity).setBackground(null);
            upX = (int) event.getX();
            upY = (int) event.getY();
            // These branches do not return early; every UP path reaches the shared return true
            // below.
            if(upX - downX > 250)
            {
                owner.activity.playNextTrack();
            }
            else if(downX - upX > 250)
            {
                AndroidActivity.playPreviousTrack(owner.activity);
            }

            else if(AndroidActivity.playerExpanded && upY - downY > 100)
                AndroidActivity.refreshTrackListFor(owner.activity);

            else if(!AndroidActivity.playerExpanded && downY - upY > 100)
                AndroidActivity.refreshTrackListFor(owner.activity);

            // A tap moves less than 20 px either way.
            else if (upX - downX < 20 && downX - upX < 20 && upY - downY < 20 && downY - upY < 20)
            {
                // Back is pressed before any track is started.
                owner.activity.onBackPressed();
                // Only view modes 1, 2, 3, 5, 10, 14 and 15 call startTrackAt, each passing its
                // own value; for example, mode 10 calls startTrackAt with 10. Any other mode does
                // nothing after back.
                switch(AndroidActivity.getViewMode(owner.activity))
                {
                    case 1:
                        AndroidActivity.startTrackAt(owner.activity, 1);
                        break;
                    case 2:
                        AndroidActivity.startTrackAt(owner.activity, 2);
                        break;
                    case 3:
                        AndroidActivity.startTrackAt(owner.activity, 3);
                        break;
                    case 5:
                        AndroidActivity.startTrackAt(owner.activity, 5);
                        break;
                    case 10:
                        AndroidActivity.startTrackAt(owner.activity, 10);
                        break;
                    case 14:
                        AndroidActivity.startTrackAt(owner.activity, 14);
                        break;
                    case 15:
                        AndroidActivity.startTrackAt(owner.activity, 15);
                        break;
                    default: break;
                }
            }
            // A move such as 50 px right and 10 px down matches no branch but is still consumed.
            return true;
        }
        // Actions other than DOWN and UP, such as MOVE, return false.
        return false;
    }

}

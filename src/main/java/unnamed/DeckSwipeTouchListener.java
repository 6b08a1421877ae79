/*
 * Turns touches on the bottom panel into gestures. On press it stores the start position and
 * highlights the panel. On release it clears the highlight and uses the distance moved to choose
 * the next track, the previous track or a track-list refresh.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Swipe handler for the bottom panel; it acts only while isThumbArt is true.
 */
class DeckSwipeTouchListener implements View.OnTouchListener {

    /**
     * The down coordinates persist between the DOWN and UP events of one gesture, and positions
     * are truncated to whole pixels.
     */
    private int downX,upX,upY,downY;
    private ActivityInitializer owner;

    DeckSwipeTouchListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The if has no braces, so it covers the whole DOWN/UP chain; when isThumbArt is false every
        // event returns false.
        if(AndroidActivity.isThumbArt(owner.activity))
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                downX = (int) event.getX();
                downY = (int) event.getY();
                AndroidActivity.getBottomPanel(owner.activity).setBackgroundResource(R.color.pressed3);
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                AndroidActivity.getBottomPanel(owner.activity).setBackground(null);
                upX = (int) event.getX();
                upY = (int) event.getY();

                // Horizontal moves over 250 px are checked before vertical ones, so a diagonal
                // drag of 300 px right and 300 px down plays the next track.
                if(upX - downX > 250)
                {
                    owner.activity.playNextTrack();
                    return true;
                }
                else if(downX - upX > 250)
                {
                    AndroidActivity.playPreviousTrack(owner.activity);
                    return true;
                }

                else if(AndroidActivity.playerExpanded && upY - downY > 200)
                {
                    if(!AndroidActivity.isFullScreen)
                        AndroidActivity.refreshTrackListFor(owner.activity);
                    return true;
                }

                else if(!AndroidActivity.playerExpanded && downY - upY > 200)
                {
                    if(!AndroidActivity.isFullScreen)
                        AndroidActivity.refreshTrackListFor(owner.activity);
                    return true;
                }
                // Short moves are still consumed, so the UP event is not passed on.
                return true;
            }
        // MOVE and any other action reach this return.
        return false;
    }
}

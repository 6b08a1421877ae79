/*
 * Each press advances the stored shuffle mode number through a switch and commits the result. Mode
 * 0 is passed to shuffleCurrentList without this code setting a mode or icon. Modes 1 to 3 each
 * step up by one with a new icon and toast, and mode 4 turns shuffling off and restores the track
 * order.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Click handler for the shuffle button; each press moves to the next shuffle mode and saves the
 * value of getShuffleMode under "currShuffle1".
 */
class ShuffleButtonListener implements View.OnClickListener {

    private ActivityInitializer owner;

    ShuffleButtonListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With an empty song list only a toast is shown, and no preference is written.
        if(AndroidActivity.getSongList(owner.activity).isEmpty())
            AndroidActivity.showToast("List Empty! Play some Tracks from Library", null);
        else {
            AndroidActivity.setPrefsEditor(owner.activity, AndroidActivity.getSettings(owner.activity).edit());
            switch(AndroidActivity.getShuffleMode(owner.activity))
            {
                // This case sets no mode or icon itself, so whatever getShuffleMode returns
                // afterwards is the value stored below.
                case 0:
                    AndroidActivity.shuffleCurrentList(owner.activity);
                    AndroidActivity.showToast("Shuffle Current List", "Long Press: Turn Shuffle Off");
                    break;
                case 1:
                    AndroidActivity.setShuffleMode(owner.activity, 2);
                    AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle2);
                    AndroidActivity.showToast("Advance to Next Shuffled List", "Long Press: Turn Shuffle Off");
                    break;
                case 2:
                    AndroidActivity.setShuffleMode(owner.activity, 3);
                    AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle3);
                    AndroidActivity.showToast("Randomize Lists, Keep Tracks in Order", "Long Press: Turn Shuffle Off");
                    break;
                // Entering mode 4 also calls shuffleTrackOrder, which the steps into modes 2 and 3
                // do not.
                case 3:
                    AndroidActivity.setShuffleMode(owner.activity, 4);
                    AndroidActivity.shuffleTrackOrder(owner.activity);
                    AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle4);
                    AndroidActivity.showToast("Shuffle both Lists and Tracks", "Long Press: Turn Shuffle Off");
                    break;
                // Turning shuffle off clears the shuffling flag and calls resetTrackOrder before
                // setting the mode back to 0.
                case 4:
                    AndroidActivity.setShuffling(owner.activity, false);
                    AndroidActivity.resetTrackOrder(owner.activity);
                    AndroidActivity.setShuffleMode(owner.activity, 0);
                    AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle);
                    AndroidActivity.showToast("Shuffle Off (Default)", null);
                    break;
                // A mode outside 0 to 4 changes nothing but is still written back as it is.
                default: break;
            }
            // The mode is saved as an int, unlike the overlap mode's string. It is read after the
            // switch, so a press in mode 2 stores 3.
            AndroidActivity.getPrefsEditor(owner.activity).putInt("currShuffle1", AndroidActivity.getShuffleMode(owner.activity));
            AndroidActivity.getPrefsEditor(owner.activity).commit();
        }
    }
}

package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Moves to the next repeat mode. The case label is the current value read from getRepeatMode,
 * and the new mode is one higher: 0 → 1 and so on up to 7, which wraps back to 0. The new value is
 * saved as "currRepeat1", which ActivityInitializer restores.
 */
class RepeatClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    RepeatClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        if (!AndroidActivity.getSongList(initializer.activity).isEmpty()) {
            AndroidActivity.setPrefsEditor(initializer.activity,AndroidActivity.getSettings(initializer.activity).edit());
            switch (AndroidActivity.getRepeatMode(initializer.activity)) {
                // Entering repeat from off also turns shuffle off and saves that shuffle state,
                // because repeating the list and shuffling are exclusive here.
                case 0: // Repeats the current list and turns shuffle off
                    AndroidActivity.setRepeatMode(initializer.activity,1);
                    AndroidActivity.setRepeating(initializer.activity,true);
                    AndroidActivity.setShuffling(initializer.activity, false);
                    AndroidActivity.setShuffleMode(initializer.activity,0);
                    AndroidActivity.resetTrackOrder(initializer.activity);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat2);
                    AndroidActivity.showToast("Repeat Current List", "Long Press: Turn Repeat Off");
                    AndroidActivity.getShuffleButton(initializer.activity).setImageResource(R.drawable.img_shuffle);
                    AndroidActivity.getPrefsEditor(initializer.activity).putInt("currShuffle1", AndroidActivity.getShuffleMode(initializer.activity));
                    AndroidActivity.getPrefsEditor(initializer.activity).commit();
                    break;
                case 1: // Repeats the current track
                    AndroidActivity.setRepeatMode(initializer.activity,2);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat1);
                    AndroidActivity.showToast("Repeat Current Track", "Long Press: Turn Repeat Off");
                    break;
                case 2: // Starts playback toward beginning from end of current list
                    AndroidActivity.setRepeatMode(initializer.activity,3);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat3);
                    AndroidActivity.showToast("Repeat Current List Counter-ClockWise", "Long Press: Turn Repeat Off");
                    break;
                case 3: // Plays through the next list after the current finishes
                    AndroidActivity.setRepeatMode(initializer.activity, 4);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat4);
                    AndroidActivity.showToast("Advance to Next List", "Long Press: Turn Repeat Off");
                    break;
                case 4: // Plays the previous list after the current one finishes
                    AndroidActivity.setRepeatMode(initializer.activity,5);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat5);
                    AndroidActivity.showToast("Fall Back to Previous List", "Long Press: Turn Repeat Off");
                    break;
                case 5: // Repeat current list in random order
                    AndroidActivity.setRepeatMode(initializer.activity,6);
                    // The random-order setup is skipped when there is only one song.
                    if (AndroidActivity.getSongList(initializer.activity).size()>1) AndroidActivity.shuffleTrackOrder(initializer.activity);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat6);
                    AndroidActivity.showToast("Repeat Current List in Random Order", "Long Press: Turn Repeat Off");
                    break;
                case 6: // Stops playback after the current track plays through
                    AndroidActivity.setRepeatMode(initializer.activity, 7);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat7);
                    AndroidActivity.showToast("Stop playback after current track", "Long Press: Turn Repeat Off");
                    break;
                // Only this case and case 0 call setRepeating. Cases 1 to 6 leave it true from
                // when repeat was first turned on.
                case 7: // Turns repeat off
                    AndroidActivity.setRepeating(initializer.activity,false);
                    AndroidActivity.setRepeatMode(initializer.activity, 0);
                    AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat);
                    AndroidActivity.showToast("Repeat Off (Default)", null);
                    break;
            }
            // The value saved is read back after the switch, so it is the new mode. A current
            // value outside 0 to 7 matches no case and is saved unchanged.
            AndroidActivity.getPrefsEditor(initializer.activity).putInt("currRepeat1", AndroidActivity.getRepeatMode(initializer.activity));
            AndroidActivity.getPrefsEditor(initializer.activity).commit();
        } else AndroidActivity.showToast("List is Empty! Play some Tracks from the Library",null);
    }
}

package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.Random;

/**
 * Picks a random position in the song list and plays it; an empty list does nothing.
 */
class RandomNextClickListener implements View.OnClickListener {

    private ActivityInitializer owner;

    RandomNextClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int listSize = AndroidActivity.getSongList(owner.activity).size();
        if(listSize > 0)
        {
            int newSong = 0;
            if(listSize > 1)
            {
                // nextInt(listSize) gives 0 to listSize-1, so any item can be picked; for a size of
                // 5 the result is 0 to 4.
                newSong = new Random().nextInt(listSize);
                AndroidActivity.setCurrentSort(owner.activity, newSong);
                AndroidActivity.setModeIndex(owner.activity, AndroidActivity.getPlayingIndex(owner.activity));
            }
            else {
                AndroidActivity.setCurrentSort(owner.activity, newSong);
                AndroidActivity.setModeIndex(owner.activity, AndroidActivity.getPlayingIndex(owner.activity));
            }
            // The action depends on the lock state: triggerPlayerColor when unlocked,
            // triggerAcTime when locked.
            if(!AndroidActivity.isLockedState(owner.activity)) AndroidActivity.triggerPlayerColor(owner.activity);
            else AndroidActivity.triggerAcTime(owner.activity);
        }
    }
}

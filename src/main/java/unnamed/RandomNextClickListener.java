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
                AndroidActivity.setPlayingIndex(owner.activity, newSong);
                AndroidActivity.playQueueAt(owner.activity, AndroidActivity.getPlayingIndex(owner.activity));
            }
            else {
                AndroidActivity.setPlayingIndex(owner.activity, newSong);
                AndroidActivity.playQueueAt(owner.activity, AndroidActivity.getPlayingIndex(owner.activity));
            }
            // The action depends on the lock state: shuffleCurrentList when unlocked,
            // shuffleTrackOrder when locked.
            if(!AndroidActivity.isShuffling(owner.activity)) AndroidActivity.shuffleCurrentList(owner.activity);
            else AndroidActivity.shuffleTrackOrder(owner.activity);
        }
    }
}

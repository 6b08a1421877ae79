/*
 * On long press, turns shuffle fully off when shuffling is on and the mode is non-zero. It uses
 * the same steps as the short press's mode-4 case and saves mode 0 under "currShuffle1".
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class ShuffleOffLongClickListener implements View.OnLongClickListener {

    private ActivityInitializer owner;

    ShuffleOffLongClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if(AndroidActivity.isShuffling(owner.activity) && AndroidActivity.getShuffleMode(owner.activity) != 0)
        {
            AndroidActivity.setShuffling(owner.activity, false);
            AndroidActivity.resetTrackOrder(owner.activity);
            AndroidActivity.setShuffleMode(owner.activity, 0);
            AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle);
            AndroidActivity.showToast("Shuffle Off (Default)", null);
            AndroidActivity.setPrefsEditor(owner.activity, AndroidActivity.getSettings(owner.activity).edit());
            AndroidActivity.getPrefsEditor(owner.activity).putInt("currShuffle1", AndroidActivity.getShuffleMode(owner.activity));
            AndroidActivity.getPrefsEditor(owner.activity).commit();
        }
        // The long press is consumed even when nothing changes, so no click follows it.
        return true;
    }
}

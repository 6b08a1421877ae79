package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * A long press turns repeat off, but only when isPendingState is true and repeat is not already
 * off. It saves the result as "currRepeat1".
 */
class RepeatLongClickListener implements View.OnLongClickListener {
    private ActivityInitializer initializer;

    RepeatLongClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public boolean onLongClick(View v) {
        // If the condition is false, nothing is changed or saved, but the press is still consumed.
        if (AndroidActivity.isPendingState(initializer.activity) && AndroidActivity.getBassProgress(initializer.activity) != 0) {
            AndroidActivity.setRepeating(initializer.activity, false);
            AndroidActivity.setPlayMode(initializer.activity, 0);
            AndroidActivity.getShuffleButton(initializer.activity).setImageResource(R.drawable.img_repeat);
            AndroidActivity.showToast("Repeat Off (Default)", null);
            AndroidActivity.setPrefsEditor(initializer.activity, AndroidActivity.getSettings(initializer.activity).edit());
            AndroidActivity.getPrefsEditor(initializer.activity).putInt("currRepeat1", AndroidActivity.getBassProgress(initializer.activity));
            AndroidActivity.getPrefsEditor(initializer.activity).commit();
        }
        // Consume the long press
        return true;
    }
}

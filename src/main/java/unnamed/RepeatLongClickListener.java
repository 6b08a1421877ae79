package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * A long press turns repeat off, but only when isRepeating is true and repeat is not already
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
        if (AndroidActivity.isRepeating(initializer.activity) && AndroidActivity.getRepeatMode(initializer.activity) != 0) {
            AndroidActivity.setRepeating(initializer.activity, false);
            AndroidActivity.setRepeatMode(initializer.activity, 0);
            AndroidActivity.getRepeatButton(initializer.activity).setImageResource(R.drawable.img_repeat);
            AndroidActivity.showToast("Repeat Off (Default)", null);
            AndroidActivity.setPrefsEditor(initializer.activity, AndroidActivity.getSettings(initializer.activity).edit());
            AndroidActivity.getPrefsEditor(initializer.activity).putInt("currRepeat1", AndroidActivity.getRepeatMode(initializer.activity));
            AndroidActivity.getPrefsEditor(initializer.activity).commit();
        }
        // Consume the long press
        return true;
    }
}

/*
 * Cycles the PREV key mode from 1 to 2 to 3 and back to 1 on each tap. Each change updates
 * jumpPrevMode, the activity's previous-key mode, three icons and a toast. It then resets the list
 * order and saves the mode as currJumpPrev for ActivityInitializer to restore.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class PrevKeyClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    PrevKeyClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        // A fresh editor is made on each tap and stored on the activity for the putInt and commit
        // below.
        AndroidActivity.setPrefsEditor(initializer.activity,AndroidActivity.getSettings(initializer.activity).edit());
        // The case label is the current mode and the body sets the next one, so case 1 switches to
        // mode 2 and case 2 to mode 3.
        switch (AndroidActivity.jumpPrevMode) {

            // Each case sets both jumpPrevMode and the current track index and updates three icons.
            // The restore code in ActivityInitializer repeats this for modes 2 and 3, so the two
            // places must match.
            case 1:
                AndroidActivity.jumpPrevMode = 2;
                AndroidActivity.setPrevKeyMode(initializer.activity,2);
                AndroidActivity.showToast("PREV KEY: Move to Previous List End from Top", "Long Press: Jump to Previous List");
                AndroidActivity.getPrevModeButton(initializer.activity).setImageResource(R.drawable.img_prev_mode2);
                AndroidActivity.prevButton.setImageResource(R.drawable.img_prev2);
                AndroidActivity.getMiniPrevButton(initializer.activity).setImageResource(R.drawable.img_prev2);
                break;
            case 2:
                AndroidActivity.jumpPrevMode = 3;
                AndroidActivity.setPrevKeyMode(initializer.activity,3);
                AndroidActivity.showToast("PREV KEY: Jump to Previous List", "Long Press: Play Previous Track");
                AndroidActivity.getPrevModeButton(initializer.activity).setImageResource(R.drawable.img_prev_mode3);
                AndroidActivity.prevButton.setImageResource(R.drawable.img_prev3);
                AndroidActivity.getMiniPrevButton(initializer.activity).setImageResource(R.drawable.img_prev3);
                break;
            // Mode 3, and any value other than 1 or 2, resets to mode 1, so a bad saved value
            // recovers on the first tap.
            default:
                AndroidActivity.jumpPrevMode = 1;
                AndroidActivity.setPrevKeyMode(initializer.activity,1);
                AndroidActivity.showToast("PREV KEY: Play Previous Track (Default)", "Long Press: Jump to the Top of Current List");
                AndroidActivity.getPrevModeButton(initializer.activity).setImageResource(R.drawable.img_prev_mode);
                AndroidActivity.prevButton.setImageResource(R.drawable.img_prev);
                AndroidActivity.getMiniPrevButton(initializer.activity).setImageResource(R.drawable.img_prev);
                break;
        }
        // The list order is reset after every mode change, whichever mode is new, and before the
        // mode is committed.
        AndroidActivity.resetListOrder(initializer.activity);
        AndroidActivity.getPrefsEditor(initializer.activity).putInt("currJumpPrev", AndroidActivity.jumpPrevMode);
        AndroidActivity.getPrefsEditor(initializer.activity).commit();
    }
}

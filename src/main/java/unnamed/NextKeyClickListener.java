/*
 * Cycles the NEXT key mode from 1 to 2 to 3 and back to 1 on each tap. Each change updates
 * jumpNextMode, the activity's next-key mode, three icons and a toast. It then resets the list
 * order and saves the mode as currJumpNext, which ActivityInitializer reads back at startup.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class NextKeyClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    NextKeyClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        // A fresh editor is made on each tap and stored on the activity, so the putInt and commit
        // at the end use it.
        AndroidActivity.setPrefsEditor(initializer.activity,AndroidActivity.getSettings(initializer.activity).edit());
        // Cycle the next key mode and save it to the preferences
        switch (AndroidActivity.jumpNextMode) {

            // Each case sets the mode on two fields, jumpNextMode and the view mode, and swaps three
            // icons, so all of them have to stay in step. The initializer restore code repeats the
            // same settings for modes 2 and 3.
            case 1:
                AndroidActivity.jumpNextMode = 2;
                AndroidActivity.setNextKeyMode(initializer.activity,2);
                AndroidActivity.showToast("NEXT KEY: Advance to Next List Top from End", "Long Press: Jump to Next List");
                AndroidActivity.getNextModeButton(initializer.activity).setImageResource(R.drawable.img_next_mode2);
                AndroidActivity.nextButton.setImageResource(R.drawable.img_next2);
                AndroidActivity.getMiniNextButton(initializer.activity).setImageResource(R.drawable.img_next2);
                break;
            case 2:
                AndroidActivity.jumpNextMode = 3;
                AndroidActivity.setNextKeyMode(initializer.activity,3);
                AndroidActivity.showToast("NEXT KEY: Jump to Next List", "Long Press: Play Next Track");
                AndroidActivity.getNextModeButton(initializer.activity).setImageResource(R.drawable.img_next_mode3);
                AndroidActivity.nextButton.setImageResource(R.drawable.img_next3);
                AndroidActivity.getMiniNextButton(initializer.activity).setImageResource(R.drawable.img_next3);
                break;
            // Any value other than 1 or 2, including 3 or an out-of-range saved number, resets to
            // mode 1. The next tap then goes on to 2.
            default:
                AndroidActivity.jumpNextMode = 1;
                AndroidActivity.setNextKeyMode(initializer.activity,1);
                AndroidActivity.showToast("NEXT KEY: Play Next Track (Default)", "Long Press: Jump to End of Current List");
                AndroidActivity.getNextModeButton(initializer.activity).setImageResource(R.drawable.img_next_mode);
                AndroidActivity.nextButton.setImageResource(R.drawable.img_next);
                AndroidActivity.getMiniNextButton(initializer.activity).setImageResource(R.drawable.img_next);
                break;
        }
        // The list order is reset after every change, whatever the new mode is, and before the
        // mode is saved.
        AndroidActivity.resetListOrder(initializer.activity);
        // jumpNextMode is saved rather than the view mode, so the two must stay equal for the
        // restore at startup to match.
        AndroidActivity.getPrefsEditor(initializer.activity).putInt("currJumpNext", AndroidActivity.jumpNextMode);
        AndroidActivity.getPrefsEditor(initializer.activity).commit();
    }
}

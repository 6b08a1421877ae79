/*
 * Cycles the manual crossfade mode through three states on each tap: off, crossfade, and
 * fade-out-then-next. Each change shows a toast, swaps the button icon and saves the new mode.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class ManualCrossfadeClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    ManualCrossfadeClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        // A fresh editor is made on each tap and stored on the activity, so the put and commit
        // below go through it.
        AndroidActivity.setPrefsEditor(initializer.activity,AndroidActivity.getSettings(initializer.activity).edit());
        // The branch is chosen by getCrossfadeMode and the state is changed through setCrossfadeMode. The
        // saved value is read back from getCrossfadeMode after the switch.
        switch (AndroidActivity.getCrossfadeMode(initializer.activity)){
            // The cycle is 0 to 1 to 2 and back to 0. Mode 1 turns crossfade on. Mode 2 sets
            // fadeThenNext on top of that and leaves the crossfade flag as it was.
            case 0:
                AndroidActivity.setCrossfadeMode(initializer.activity,1);
                AndroidActivity.setCrossfade(initializer.activity,true);
                AndroidActivity.showToast("Manual Crossfade",null);
                AndroidActivity.getCrossfadeButton(initializer.activity).setImageResource(R.drawable.img_mc1);
                break;
            case 1:
                AndroidActivity.setFadeThenNext(initializer.activity,true);
                AndroidActivity.setCrossfadeMode(initializer.activity,2);
                AndroidActivity.showToast("Fade Out / Play Next", null);
                AndroidActivity.getCrossfadeButton(initializer.activity).setImageResource(R.drawable.img_mc4);
                break;
            // Mode 2, and any unexpected value, resets to 0 and clears both the crossfade and
            // fadeThenNext flags.
            default:
                AndroidActivity.setCrossfadeMode(initializer.activity,0);
                AndroidActivity.setCrossfade(initializer.activity,false);
                AndroidActivity.setFadeThenNext(initializer.activity,false);
                AndroidActivity.showToast("Manual Crossfade Off",null);
                AndroidActivity.getCrossfadeButton(initializer.activity).setImageResource(R.drawable.img_mc);
                break;
        }
        // The mode is saved as a string, for example "2" for mode 2, so whoever reads mc_type must
        // parse it. commit writes synchronously before returning.
        AndroidActivity.getPrefsEditor(initializer.activity).putString("mc_type", "" + AndroidActivity.getCrossfadeMode(initializer.activity));
        AndroidActivity.getPrefsEditor(initializer.activity).commit();
    }
}

package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Cycles the manual crossfade setting from off to manual crossfade, then to fade out / play next,
 * then back to off. It saves the result as the string "mc_type".
 */
class ManualCrossfadeClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    ManualCrossfadeClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        AndroidActivity.setPrefsEditor(initializer.activity,AndroidActivity.getSettings(initializer.activity).edit());
        // The branch is chosen by getPosition and the state is changed through setArtistIndex. The
        // saved value is read back from getPosition after the switch.
        switch (AndroidActivity.getPosition(initializer.activity)){
            case 0:
                AndroidActivity.setArtistIndex(initializer.activity,1);
                AndroidActivity.setGenresLoaded(initializer.activity,true);
                AndroidActivity.showToast("Manual Crossfade",null);
                AndroidActivity.getButtonC(initializer.activity).setImageResource(R.drawable.img_mc1);
                break;
            case 1:
                AndroidActivity.setArtistsLoaded(initializer.activity,true);
                AndroidActivity.setArtistIndex(initializer.activity,2);
                AndroidActivity.showToast("Fade Out / Play Next", null);
                AndroidActivity.getButtonC(initializer.activity).setImageResource(R.drawable.img_mc4);
                break;
            default:
                AndroidActivity.setArtistIndex(initializer.activity,0);
                AndroidActivity.setGenresLoaded(initializer.activity,false);
                AndroidActivity.setArtistsLoaded(initializer.activity,false);
                AndroidActivity.showToast("Manual Crossfade Off",null);
                AndroidActivity.getButtonC(initializer.activity).setImageResource(R.drawable.img_mc);
                break;
        }
        // The value is stored as a string, not an int, so whatever reads "mc_type" has to parse
        // it.
        AndroidActivity.getPrefsEditor(initializer.activity).putString("mc_type", "" + AndroidActivity.getPosition(initializer.activity));
        AndroidActivity.getPrefsEditor(initializer.activity).commit();
    }
}

/*
 * Toggles the recents list view between visible and gone and swaps its icon between the max and
 * min drawables. It stores the collapsed state under recentsMin, where true means hidden, and
 * commits it. It then posts a RecentsMinToggleRunnable to run 25 ms later.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class RecentsMinToggleClickListener implements View.OnClickListener {
   LayoutInitRunnable host;


    RecentsMinToggleClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        // A new editor is created on each click and stored in the activity. The puts and commit
        // below reach it through getPrefsEditor, so they depend on this line running first.
        AndroidActivity.setPrefsEditor(host.activity, AndroidActivity.getSettings(host.activity).edit());

        if(AndroidActivity.getRecentsListView(host.activity).getVisibility()==View.VISIBLE) {

            AndroidActivity.getRecentsListView(host.activity).setVisibility(View.GONE);

            AndroidActivity.getRecentsAddedIcon(host.activity).setImageResource(R.drawable.max);

            AndroidActivity.getPrefsEditor(host.activity).putBoolean("recentsMin",true);
        }
        else{

            AndroidActivity.getRecentsListView(host.activity).setVisibility(View.VISIBLE);
            AndroidActivity.getRecentsAddedIcon(host.activity).setImageResource(R.drawable.min);

            AndroidActivity.getPrefsEditor(host.activity).putBoolean("recentsMin",false);
        }

        // commit writes the preference synchronously before the delayed step is posted.
        AndroidActivity.getPrefsEditor(host.activity).commit();

        AndroidActivity.getRootView(host.activity).postDelayed(new RecentsMinToggleRunnable(this), 25L);


    }
}

/*
 * A tap on the tracks tab resizes the tracks section from the saved tracksMin2 setting, using 0
 * when it is absent.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TracksTabClickListener implements View.OnClickListener {
    private LayoutInitRunnable context;

    TracksTabClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public void onClick(View view) {
        AndroidActivity.sizeTracksSection(context.activity, AndroidActivity.getSettings(context.activity).getInt("tracksMin2", 0));
    }
}

/*
 * On click, passes the plMin2 setting to sizePlaylistsSection, then posts a PlMinRunnable on the
 * root view to run 25 ms later, which calls startTrackAt with 5.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlMinClickListener implements View.OnClickListener {
   LayoutInitRunnable host;

    PlMinClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        AndroidActivity.sizePlaylistsSection(host.activity, AndroidActivity.getSettings(host.activity).getInt("plMin2", 0));

        AndroidActivity.getRootView(host.activity).postDelayed(new PlMinRunnable(this), 25L);

    }

}

/*
 * On click, passes the artistsMin2 setting to updateArtistItem, then posts an ArtistsMinRunnable
 * on the root view to run 25 ms later, which calls startTrackAt with 3.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ArtistsMinClickListener implements View.OnClickListener {
  LayoutInitRunnable host;


    ArtistsMinClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        AndroidActivity.updateArtistItem(host.activity, AndroidActivity.getSettings(host.activity).getInt("artistsMin2", 0));
        AndroidActivity.getRootView(host.activity).postDelayed(new ArtistsMinRunnable(this), 25L);

    }

}

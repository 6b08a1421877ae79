/*
 * Routes taps on the album list view to the activity's playFromGrid once the albums multi-select
 * item has installed this listener. Each tap passes the tapped position, the album list view, the
 * album tracks and the albums selection collection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class AlbumsItemClickListener implements AdapterView.OnItemClickListener {
    private AlbumsMenuItemClickListener menuListener;

    AlbumsItemClickListener(AlbumsMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The activity is reached through two back-links: this menu listener, then its click
        // listener, then the host. Each link must be set.
        AndroidActivity.playFromGrid(menuListener.clickListener.host.activity,position, AndroidActivity.getAlbumListView(menuListener.clickListener.host.activity),AndroidActivity.getAlbumTracks(menuListener.clickListener.host.activity), AndroidActivity.getAlbumsSelection(menuListener.clickListener.host.activity));

    }
}

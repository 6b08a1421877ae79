/*
 * A tap on the albums tab applies the saved albumsMin2 setting (0 when absent) to the album item
 * size, then posts AlbumsTabRunnable on the root view 25 ms later.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class AlbumsTabClickListener implements View.OnClickListener {
    /**
     * This field is package-private so AlbumsTabRunnable can reach the activity.
     */
    LayoutInitRunnable context;

    AlbumsTabClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public void onClick(View view) {
        AndroidActivity.updateAlbumItem(context.activity, AndroidActivity.getSettings(context.activity).getInt("albumsMin2", 0));
        AndroidActivity.getRootView(context.activity).postDelayed(new AlbumsTabRunnable(this), 25);
    }
}

/*
 * Opens the albums popup menu when its button is clicked. If the albumsMin2 setting is 2, it shows
 * a message asking the user to expand the view instead. The menu resource is chosen from the
 * multi-select state, the current tab and the visibility of the search field. Every item pick goes
 * to a new AlbumsMenuItemClickListener, which keeps this listener as its path to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class AlbumsMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable host;

    AlbumsMenuClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        if(AndroidActivity.getSettings(host.activity).getInt("albumsMin2", 0)==2){
            AndroidActivity.showToast("Expand the view to show Menu",null);}
        else {

            PopupMenu popup = new PopupMenu(host.activity.getApplicationContext(), view);

            if(!AndroidActivity.isAlbumsMultiSelect(host.activity)) {

                // Outside multi-select, popup_albums1 is used when the activity's currentIndex2
                // equals the current tab. Otherwise popup_albums is used only while the album
                // search field is gone, so with search open the popup gets no menu items.
                if(host.activity.currentIndex2==AndroidActivity.getCurrentTab(host.activity)){
                    //inflate the menu
                    popup.getMenuInflater().inflate(R.menu.popup_albums1, popup.getMenu());

                }else {

                    if(AndroidActivity.getAlbumSearchField(host.activity).getVisibility()==View.GONE) {

                        // inflate the menu
                        popup.getMenuInflater().inflate(R.menu.popup_albums, popup.getMenu());
                    }
                }
            }
            else{
                popup.getMenuInflater().inflate(R.menu.popup_multi, popup.getMenu());
            }
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new AlbumsMenuItemClickListener(this));


                // The popup is not shown while the activity is finishing.
                if (!host.activity.isFinishing()) {
                    popup.show();
                }
            }

    }

}

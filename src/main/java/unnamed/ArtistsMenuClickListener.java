package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Opens the artists popup menu. The menu depends on multi-select state and on which
 * level currentBrowseMode holds.
 */
class ArtistsMenuClickListener  implements View.OnClickListener {
    LayoutInitRunnable host;

    ArtistsMenuClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        // The value 2 of "artistsMin2" blocks the menu and shows a hint.
        if(AndroidActivity.getSettings(host.activity).getInt("artistsMin2", 0)==2){
            AndroidActivity.showToast("Expand the view to show Menu",null);}
        else{

            PopupMenu popup = new PopupMenu(host.activity.getApplicationContext(), view);

            if(!AndroidActivity.isArtistsMultiSelect(host.activity)) {

                // currentBrowseMode is the level the artist and artist-album taps set last.
                if(host.activity.currentBrowseMode==AndroidActivity.getPlaylistData2(host.activity)){
                    //inflate the menu
                    popup.getMenuInflater().inflate(R.menu.popup_albums1, popup.getMenu());

                }
                else if(host.activity.currentBrowseMode==AndroidActivity.getAlbumTrackList(host.activity)){
                    //inflate the menu
                    popup.getMenuInflater().inflate(R.menu.popup_albums2, popup.getMenu());

                }
                else{
                    // While the category names view is visible, no menu is inflated and the popup
                    // is empty.
                    if(AndroidActivity.getArtistsSearchBox(host.activity).getVisibility()==View.GONE) {

                        // inflate the menu
                        popup.getMenuInflater().inflate(R.menu.popup_albums, popup.getMenu());
                    }
                }
            }
            else{
                // During multi-select the multi action menu is used.
                popup.getMenuInflater().inflate(R.menu.popup_multi, popup.getMenu());
            }
            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new AlbumMenuClickListener(this));


            // Showing is skipped if the activity is finishing.
            if (!host.activity.isFinishing()) {
                popup.show();
            }
        }

    }

}

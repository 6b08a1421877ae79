/*
 * Opens the tracks popup menu when its button is clicked. If the tracksMin2 setting is 2, it shows
 * a message asking the user to expand the view instead. The menu resource depends on the
 * multi-select state and the search field. Every item pick goes to a new
 * TracksMenuItemClickListener, which keeps this listener as its path to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class TracksMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable host;


    TracksMenuClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        if(AndroidActivity.getSettings(host.activity).getInt("tracksMin2", 0)==2){
            AndroidActivity.showToast("Expand the view to show Menu",null);}
        else {

            PopupMenu popup = new PopupMenu(host.activity.getApplicationContext(), view);
            if(!AndroidActivity.isTracksMultiSelect(host.activity)) {

                // Outside multi-select, only the search field's visibility matters: popup_tracks1
                // while it is visible, popup_tracks otherwise.
                if(AndroidActivity.getSearchField(host.activity).getVisibility()==View.VISIBLE) {
                    //inflate the menu
                popup.getMenuInflater().inflate(R.menu.popup_tracks1, popup.getMenu());

                }else{

                    // inflate the menu
                    popup.getMenuInflater().inflate(R.menu.popup_tracks, popup.getMenu());
                    }
            }
            else{//tracks edit

                // In multi-select, the tracks and albums menus share popup_multi.
                popup.getMenuInflater().inflate(R.menu.popup_multi, popup.getMenu());

            }

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new TracksMenuItemClickListener(this));


                // The popup is not shown while the activity is finishing.
                if (!host.activity.isFinishing())
                    popup.show();
        }
    }

}

/*
 * Opens the playlists popup menu on click, choosing one of five menu layouts from the panel mode
 * and the add-tracks and multi-select flags, and hands item clicks to ActionMenuListener.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class PlaylistsMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable holder;

    PlaylistsMenuClickListener(LayoutInitRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When the 'plMin2' setting is 2, no menu is built and only a toast is shown.
        if (AndroidActivity.getSettings(holder.activity).getInt("plMin2", 0) == 2)
            AndroidActivity.showToast("Expand the view to show Menu", null);
        else {
            PopupMenu popup = new PopupMenu(holder.activity.getApplicationContext(), v);
            // When the activity's bottomPanelMode equals the playlists mode, add-tracks mode wins
            // (popup_pl5), then multi-select picks popup_pl4 over popup_pl3. In any other mode,
            // multi-select picks popup_pl2 over popup_pl1.
            if (holder.activity.bottomPanelMode == AndroidActivity.getModePlaylists(holder.activity)) {
                if (AndroidActivity.isAddTracksMode(holder.activity))
                    popup.getMenuInflater().inflate(R.menu.popup_pl5, popup.getMenu());
                else {
                    if (AndroidActivity.isPlaylistsMultiSelect(holder.activity))
                        popup.getMenuInflater().inflate(R.menu.popup_pl4, popup.getMenu());
                    else
                        popup.getMenuInflater().inflate(R.menu.popup_pl3, popup.getMenu());
                }
            } else {
                if (AndroidActivity.isPlaylistsMultiSelect(holder.activity))
                    popup.getMenuInflater().inflate(R.menu.popup_pl2, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.popup_pl1, popup.getMenu());
            }
            popup.setOnMenuItemClickListener(new ActionMenuListener(this));
            // The popup is shown only while the activity is not finishing.
            if (!holder.activity.isFinishing())
                popup.show();
        }
    }

}

/*
 * A long press on a track row shows the track popup only when neither multi-select nor add-tracks
 * mode is active, wiring TrackMenuClickListener to the pressed position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class TrackMenuLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * This field is package-private so TrackMenuClickListener can reach the activity.
     */
    LayoutInitRunnable context;

    TrackMenuLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        boolean handled = false;
        if (!AndroidActivity.isPlaylistsMultiSelect(context.activity) && !AndroidActivity.isAddTracksMode(context.activity)) {
            PopupMenu popup = new PopupMenu(context.activity.getApplicationContext(), arg1);
            popup.getMenuInflater().inflate(R.menu.popup_menu2, popup.getMenu());
            popup.setOnMenuItemClickListener(new TrackMenuClickListener(this, pos));
            if (!context.activity.isFinishing()) popup.show();
            handled = true;
        }
        // In either mode this returns false, leaving the press unhandled; a finishing activity
        // skips the popup yet still returns true.
        return handled;
    }
}

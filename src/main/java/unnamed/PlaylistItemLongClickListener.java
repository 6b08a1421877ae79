/*
 * A long press on a playlist row records that playlist's name and id on the activity, then shows a
 * popup whose choices PlaylistMenuClickListener handles.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * This field is package-private so PlaylistMenuClickListener can reach the activity.
     */
    LayoutInitRunnable context;

    PlaylistItemLongClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Name and id are stored before the menu appears, because the delete action reads the id
        // back from the activity rather than from the row.
        AndroidActivity.setCurrentPlaylistName(context.activity, (String)AndroidActivity.getPlaylistEntries(context.activity).get(pos).get("plName"));
        AndroidActivity.setCurrentPlaylistId(context.activity, (Long)AndroidActivity.getPlaylistEntries(context.activity).get(pos).get("plId"));
        PopupMenu popup = new PopupMenu(context.activity.getApplicationContext(), arg1);
        popup.getMenuInflater().inflate(R.menu.popup_menu4, popup.getMenu());
        popup.setOnMenuItemClickListener(new PlaylistMenuClickListener(this));
        // The popup is skipped while the activity is finishing, but true is still returned, so the
        // press is consumed.
        if (!context.activity.isFinishing()) popup.show();
        return true;
    }
}

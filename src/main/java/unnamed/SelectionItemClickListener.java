/*
 * Playlist-list tap handler installed by ModeSwitchClickListener; it passes the tapped position to
 * AndroidActivity.setLayoutWidth.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Kept only so the activity can be reached through the done listener's ref field.
     */
    private ModeSwitchClickListener parent;

    SelectionItemClickListener(ModeSwitchClickListener parent) { this.parent = parent; }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
        AndroidActivity.setLayoutWidth(parent.ref.activity, position);
    }
}

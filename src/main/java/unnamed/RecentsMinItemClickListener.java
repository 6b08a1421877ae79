/*
 * Handles taps in the recents list once multi-select is turned on from the recents menu, passing
 * the position, the list view, the recents items and the recents selection to playFromGrid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class RecentsMinItemClickListener implements AdapterView.OnItemClickListener {
    private RecentsMinMenuItemClickListener parent;

    RecentsMinItemClickListener(RecentsMinMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // this.parent is the menu listener field; the plain parent is the AdapterView argument.
        AndroidActivity.playFromGrid(this.parent.parent.holder.activity, position, AndroidActivity.getRecentsListView(this.parent.parent.holder.activity),
                AndroidActivity.getRecentsItems(this.parent.parent.holder.activity),
                AndroidActivity.getRecentsSelection(this.parent.parent.holder.activity));
    }

}

/*
 * Handles taps in the folder track list once multi-select is switched on from the folders menu,
 * passing the position, the list view, the folder track list and the folders selection to
 * playFromGrid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class FoldersItemClickListener implements AdapterView.OnItemClickListener {
    private FoldersMenuItemClickListener parent;

    FoldersItemClickListener(FoldersMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field has the same name as the method's parent argument, so this.parent is needed to
        // reach the menu listener instead of the AdapterView.
        AndroidActivity.playFromGrid(this.parent.parent.holder.activity, position, AndroidActivity
                        .getFolderTracksList(this.parent.parent.holder.activity),
                AndroidActivity
                        .getFolderTracksAsStrings(this.parent.parent.holder.activity), AndroidActivity
                        .getFoldersSelection(this.parent.parent.holder.activity));
    }

}

/*
 * Handles taps on the folder list in two ways, depending on exclude mode. In exclude mode it keeps
 * the checked-folder list in step with the row's check state. Otherwise it first fires the folders
 * button if that button is visible, then makes the tapped folder the current category, applies the
 * sort stored under "curSort4" (0 if absent) and checks the row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class CheckableItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable ref;

    CheckableItemClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AndroidActivity.isExcludeMode(ref.activity)) {
            String selectedItem = (String) AndroidActivity.getFolders(ref.activity).get(position);

            try {
                // ListView updates a row's check state before it calls this listener, so this
                // reads the state the tap has just produced.
                if (AndroidActivity.getFolderListView(ref.activity).isItemChecked(position)) {
                    AndroidActivity.getCheckedFolders(ref.activity).add(selectedItem);
                    AndroidActivity.getFolderListView(ref.activity).setItemChecked(position, true);
                } else {
                    AndroidActivity.getCheckedFolders(ref.activity).remove(selectedItem);
                    AndroidActivity.getFolderListView(ref.activity).setItemChecked(position, false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Clicking the visible button runs its listener, which closes any pending mode before
            // the folder changes.
            if (AndroidActivity.getFoldersButton(ref.activity).getVisibility() == View.VISIBLE)
                AndroidActivity.getFoldersButton(ref.activity).callOnClick();

            AndroidActivity.setCategory(ref.activity, (String) AndroidActivity.getFolders(ref.activity).get(position));
            AndroidActivity.setCategoryName(ref.activity, (String) AndroidActivity.getFolders(ref.activity).get(position));
            AndroidActivity.setViewMode2(ref.activity, AndroidActivity.getPrefs(ref.activity).getInt("curSort4", 0));

            AndroidActivity.getFolderListView(ref.activity).setItemChecked(position, true);
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * In selection mode a click toggles the row in the checked tracks. Otherwise it opens the row as a
 * category.
 */
class CheckableItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable ref;

    CheckableItemClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AndroidActivity.isSelectionMode(ref.activity)) {
            String selectedItem = (String) AndroidActivity.getCurrentSongs(ref.activity).get(position);

            try {
                // The list has already applied the toggle when this runs, so the new checked state
                // decides add or remove.
                if (AndroidActivity.getSelectionList(ref.activity).isItemChecked(position)) {
                    AndroidActivity.getCheckedTracks(ref.activity).add(selectedItem);
                    AndroidActivity.getSelectionList(ref.activity).setItemChecked(position, true);
                } else {
                    AndroidActivity.getCheckedTracks(ref.activity).remove(selectedItem);
                    AndroidActivity.getSelectionList(ref.activity).setItemChecked(position, false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // An open search panel is closed by simulating a click on it first.
            if (AndroidActivity.getSearchPanel(ref.activity).getVisibility() == View.VISIBLE)
                AndroidActivity.getSearchPanel(ref.activity).callOnClick();

            AndroidActivity.setCategory(ref.activity, (String) AndroidActivity.getCurrentSongs(ref.activity).get(position));
            AndroidActivity.setCategoryItem(ref.activity, (String) AndroidActivity.getCurrentSongs(ref.activity).get(position));
            // The sort preference "curSort4" defaults to 0.
            AndroidActivity.setViewMode2(ref.activity, AndroidActivity.getPrefs(ref.activity).getInt("curSort4", 0));

            AndroidActivity.getSelectionList(ref.activity).setItemChecked(position, true);
        }
    }
}

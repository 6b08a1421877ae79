/*
 * Handles the cancel button of the folder screen by undoing whichever of three states is active,
 * tested in this order: folder exclude mode, then multi-select of folder tracks, then search.
 * Leaving exclude mode unchecks the folders, empties the checked-folder and genre selections,
 * refreshes the songs and reopens the first folder. Leaving multi-select replaces each selection
 * list with a fresh empty one, restores single choice, and puts ListPositionClickListener back on
 * the track list so taps play again. Otherwise the search box is cleared and hidden, and the list
 * returns to the playing row or to its saved scroll state.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class CancelClickListener implements View.OnClickListener {
    /**
     * Package-private because ListPositionClickListener reaches the activity through it.
     */
    LayoutInitRunnable ref;

    CancelClickListener(LayoutInitRunnable ref){
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        // The button is hidden first, whichever branch runs after it.
        AndroidActivity.getFoldersButton(ref.activity).setVisibility(View.GONE);

        if (AndroidActivity.isExcludeMode(ref.activity)) {

            AndroidActivity.setExcludeMode(ref.activity, false);

            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getFolderListView(ref.activity));
            // Single choice is restored only after the checks are cleared.
            AndroidActivity.getFolderListView(ref.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            AndroidActivity.getCheckedFolders(ref.activity).clear();

            AndroidActivity.setGenreSelection(ref.activity, new ArrayList<String>());
            AndroidActivity.refreshSongs(ref.activity);
            // View mode 10 is the one the folder-track play handlers set; the track order is reset
            // only while it is active.
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.resetTrackOrder(ref.activity);

            if(!AndroidActivity.getFolders(ref.activity).isEmpty()) {
                // This runs the list's own item listener for row 0, as if it were tapped, with no
                // view and id -1. With no folders, the track list's adapter is removed instead.
                AndroidActivity.getFolderListView(ref.activity).performItemClick(null, 0, -1);
                AndroidActivity.getFolderListView(ref.activity).smoothScrollToPosition(0);
            } else
                AndroidActivity.getFolderTracksList(ref.activity).setAdapter(null);
        }
        else if(AndroidActivity.isFoldersMultiSelect(ref.activity)){

            if (AndroidActivity.getFoldersSearchBox(ref.activity).getVisibility()==View.GONE)
                AndroidActivity.getFoldersButton(ref.activity).setVisibility(View.GONE);

            AndroidActivity.setFoldersMultiSelect(ref.activity, false);
            // Each list is set to null and then replaced by a new empty list, so no selection
            // carries over into the next multi-select.
            AndroidActivity.setShareTracks(ref.activity, null);
            AndroidActivity.setShareTracks(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setPendingItems(ref.activity, null);
            AndroidActivity.setPendingItems(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setFoldersSelection(ref.activity, null);
            AndroidActivity.setFoldersSelection(ref.activity, new ArrayList<String>());
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getFolderTracksList(ref.activity));
            AndroidActivity.getFolderTracksList(ref.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.markPlayingRow(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
            // This replaces the multi-select item handler, so a tap plays the track again instead
            // of toggling its check.
            AndroidActivity.getFolderTracksList(ref.activity).setOnItemClickListener(new ListPositionClickListener(this));
        }
        else{
            AndroidActivity.getFoldersSearchBox(ref.activity).setText(null);
            AndroidActivity.resetSearch(ref.activity);

            AndroidActivity.getFoldersSearchBox(ref.activity).setVisibility(View.GONE);
            AndroidActivity.getFoldersSearchBox(ref.activity).clearFocus();

            // In mode 10 the list marks the playing row; otherwise it goes back to the scroll
            // state saved before the search began.
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.markPlayingRow(ref.activity);
            else
                AndroidActivity.getFolderTracksList(ref.activity).onRestoreInstanceState(AndroidActivity.getFolderTracksState(ref.activity));
        }
    }
}

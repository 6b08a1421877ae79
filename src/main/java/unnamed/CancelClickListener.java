package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the cancel button. Which of three branches runs depends on the activity state: selection
 * mode first, then a shown album name, otherwise a search reset.
 */
class CancelClickListener implements View.OnClickListener {
    LayoutInitRunnable ref;

    CancelClickListener(LayoutInitRunnable ref){
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        AndroidActivity.getSearchPanel(ref.activity).setVisibility(View.GONE);

        if (AndroidActivity.isSelectionMode(ref.activity)) {

            AndroidActivity.setFolderMode(ref.activity, false);

            // Checks are cleared before the list goes back to single choice, so no stale
            // multi-selection survives the mode change.
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getSelectionList(ref.activity));
            AndroidActivity.getSelectionList(ref.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            AndroidActivity.getCheckedTracks(ref.activity).clear();

            AndroidActivity.setGenreSelection(ref.activity, new ArrayList<String>());
            AndroidActivity.refreshSongs(ref.activity);
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.triggerPlayerToggle(ref.activity);

            // When songs remain, a synthetic click on row 0 selects the first item. On an empty
            // result the main list's adapter is dropped instead.
            if(!AndroidActivity.getCurrentSongs(ref.activity).isEmpty()) {
                AndroidActivity.getSelectionList(ref.activity).performItemClick(null, 0, -1);
                AndroidActivity.getSelectionList(ref.activity).smoothScrollToPosition(0);
            } else
                AndroidActivity.getMainList(ref.activity).setAdapter(null);
        }
        else if(AndroidActivity.isAlbumNameShown(ref.activity)){

            if (AndroidActivity.getAlbumSearchView(ref.activity).getVisibility()==View.GONE)
                AndroidActivity.getSearchPanel(ref.activity).setVisibility(View.GONE);

            AndroidActivity.setAlbumOnly(ref.activity, false);
            // Each list is first set to null and then to a new empty list, so later reads see an
            // empty collection, never null.
            AndroidActivity.setShareTracks(ref.activity, null);
            AndroidActivity.setShareTracks(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setArtistList(ref.activity, null);
            AndroidActivity.setArtistList(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setFolderSelection(ref.activity, null);
            AndroidActivity.setFolderSelection(ref.activity, new ArrayList<String>());
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getMainList(ref.activity));
            AndroidActivity.getMainList(ref.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.updateButtonItem(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
            // A new item listener is installed on every cancel, replacing whatever handler the
            // main list had before.
            AndroidActivity.getMainList(ref.activity).setOnItemClickListener(new ListPositionClickListener(this));
        }
        else{
            // Clearing the text comes before resetSearch, so the reset does not see the old query.
            AndroidActivity.getAlbumSearchView(ref.activity).setText(null);
            AndroidActivity.resetSearch(ref.activity);

            AndroidActivity.getAlbumSearchView(ref.activity).setVisibility(View.GONE);
            AndroidActivity.getAlbumSearchView(ref.activity).clearFocus();

            if (AndroidActivity.getViewMode(ref.activity) == 10)
                AndroidActivity.refreshArtists(ref.activity);
            else
                AndroidActivity.getMainList(ref.activity).onRestoreInstanceState(AndroidActivity.getSavedPlaylistState(ref.activity));
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the reset only when a label or category is selected. The playlist collapse view is hidden
 * in every case.
 */
class ModeSwitchClickListener implements View.OnClickListener {

    LayoutInitRunnable ref;

    ModeSwitchClickListener(LayoutInitRunnable ref){
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        if(AndroidActivity.isLabelSelected(ref.activity) || AndroidActivity.isCategorySelected(ref.activity)) {

            // The category-only steps show the subtitle, empty the playlist names and artist list,
            // and update the toast.
            if (AndroidActivity.isCategorySelected(ref.activity)) {
                AndroidActivity.getAlbumSubtitle(ref.activity).setVisibility(View.VISIBLE);
                // The cast picks the overload of setPlaylistNames that takes this list type for
                // the null argument.
                AndroidActivity.setPlaylistNames(ref.activity, (ArrayList<HashMap<String, Object>>) null);
                AndroidActivity.setPlaylistNames(ref.activity, new ArrayList<HashMap<String, Object>>());
                AndroidActivity.setArtistList(ref.activity, null);
                AndroidActivity.setArtistList(ref.activity, new ArrayList<HashMap<String, Object>>());
                AndroidActivity.updateToast(ref.activity);
            }
            AndroidActivity.setTrackFlag(ref.activity, false);
            AndroidActivity.setArtistFlag(ref.activity, false);

            AndroidActivity.setShareTracks(ref.activity, null);
            AndroidActivity.setShareTracks(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setCheckedAlbums(ref.activity, null);
            AndroidActivity.setCheckedAlbums(ref.activity, new ArrayList<Long>());
            AndroidActivity.setArtistFolders(ref.activity, null);
            AndroidActivity.setArtistFolders(ref.activity, new ArrayList<String>());

            AndroidActivity.setPlaylistItems(ref.activity, null);
            AndroidActivity.setPlaylistItems(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getPlaylistListView(ref.activity));
            // The playlist list goes to no choice and the playlist-songs list to single choice, each after
            // its checks are cleared.
            AndroidActivity.getPlaylistListView(ref.activity).setChoiceMode(ListView.CHOICE_MODE_NONE);
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getTrackListView(ref.activity));
            AndroidActivity.getTrackListView(ref.activity).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // The button item is refreshed only in view mode 5.
            if (AndroidActivity.getViewMode(ref.activity) == 5)
                AndroidActivity.updateButtonItem(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
            AndroidActivity.getPlaylistListView(ref.activity).setOnItemClickListener(new SelectionItemClickListener(this));
            AndroidActivity.getTrackListView(ref.activity).setOnItemClickListener(new SongItemClickListener3(this));
        }

        AndroidActivity.getPlaylistCollapse(ref.activity).setVisibility(View.GONE);
    }
}

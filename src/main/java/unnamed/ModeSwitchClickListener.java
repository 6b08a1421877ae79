/*
 * Handles the done button of the playlists screen by leaving playlist multi-select or add-tracks
 * mode. Add-tracks mode first shows the subtitle again, resets the list order and pending items,
 * and refreshes the track list. Both mode flags are then cleared and each selection list is
 * replaced by a fresh empty one. The checks are cleared, each list's choice mode is restored, and
 * SelectionItemClickListener and PlaylistSongClickListener are put back as the item handlers. The
 * button is hidden in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class ModeSwitchClickListener implements View.OnClickListener {

    /**
     * Package-private because the two item listeners installed below reach the activity through
     * it.
     */
    LayoutInitRunnable ref;

    ModeSwitchClickListener(LayoutInitRunnable ref){
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {

        if(AndroidActivity.isPlaylistsMultiSelect(ref.activity) || AndroidActivity.isAddTracksMode(ref.activity)) {

            // The add-tracks cleanup runs while that flag is still set, before both flags are
            // cleared below.
            if (AndroidActivity.isAddTracksMode(ref.activity)) {
                AndroidActivity.getPlaylistsSubtitle(ref.activity).setVisibility(View.VISIBLE);
                // The cast picks the overload of setListOrder that takes this list type for
                // the null argument.
                AndroidActivity.setListOrder(ref.activity, (ArrayList<HashMap<String, Object>>) null);
                AndroidActivity.setListOrder(ref.activity, new ArrayList<HashMap<String, Object>>());
                AndroidActivity.setPendingItems(ref.activity, null);
                AndroidActivity.setPendingItems(ref.activity, new ArrayList<HashMap<String, Object>>());
                AndroidActivity.refreshTrackList(ref.activity);
            }
            // Both flags are cleared whichever of them was on.
            AndroidActivity.setPlaylistsMultiSelect(ref.activity, false);
            AndroidActivity.setAddTracksMode(ref.activity, false);

            // Each list is set to null and then replaced by a fresh empty list, so no earlier
            // selection carries over.
            AndroidActivity.setShareTracks(ref.activity, null);
            AndroidActivity.setShareTracks(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.setCheckedPlaylists(ref.activity, null);
            AndroidActivity.setCheckedPlaylists(ref.activity, new ArrayList<Long>());
            AndroidActivity.setArtistFolders(ref.activity, null);
            AndroidActivity.setArtistFolders(ref.activity, new ArrayList<String>());

            AndroidActivity.setPlaylistSelection(ref.activity, null);
            AndroidActivity.setPlaylistSelection(ref.activity, new ArrayList<HashMap<String, Object>>());
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getPlaylistListView(ref.activity));
            // The playlist list goes to no choice and the playlist-songs list to single choice, each after
            // its checks are cleared.
            AndroidActivity.getPlaylistListView(ref.activity).setChoiceMode(ListView.CHOICE_MODE_NONE);
            AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getTrackListView(ref.activity));
            AndroidActivity.getTrackListView(ref.activity).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // Mode 5 is the one PlaylistSongClickListener sets; in it the playing row is marked
            // again after the checks were cleared.
            if (AndroidActivity.getViewMode(ref.activity) == 5)
                AndroidActivity.markPlayingRow(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
            // These replace the multi-select handlers, so taps return to their ordinary behaviour.
            AndroidActivity.getPlaylistListView(ref.activity).setOnItemClickListener(new SelectionItemClickListener(this));
            AndroidActivity.getTrackListView(ref.activity).setOnItemClickListener(new PlaylistSongClickListener(this));
        }

        // Runs even when neither mode was active, so the button always disappears.
        AndroidActivity.getPlaylistsDoneButton(ref.activity).setVisibility(View.GONE);
    }
}

package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

/**
 * Toggles the track search, which uses view mode 3.
 */
class TrackToggleClickListener implements View.OnClickListener
{
	LayoutInitRunnable parent;

	TrackToggleClickListener(LayoutInitRunnable lIR)
	{
		parent = lIR;
	}

	@Override
	public void onClick(View v)
	{
		if (AndroidActivity.isTrackSearchOpen(parent.activity))
		{
			// While the track search is open, the share, artist and artist selection lists are
			// emptied. The empty lists come from a null set followed by a new list.
			AndroidActivity.setAlbumsOpen(parent.activity, false);
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setArtistList(parent.activity, (ArrayList)null);
			AndroidActivity.setArtistList(parent.activity, new ArrayList<>());
			AndroidActivity.setArtistSelection(parent.activity, (ArrayList)null);
			AndroidActivity.setArtistSelection(parent.activity, new ArrayList<>());
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getTrackChoiceList(parent.activity));
			// Single choice and the new TrackItemListener replace any earlier multi-select
			// listener.
			AndroidActivity.getTrackChoiceList(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// The button item is refreshed only in view mode 3.
			if (AndroidActivity.getViewMode(parent.activity)==3)
			{
                AndroidActivity.updateButtonItem(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getTrackChoiceList(parent.activity).setOnItemClickListener(new TrackItemListener(this));
		}
		else
		{
			AndroidActivity.getTrackSearchField(parent.activity).setText(null);
			AndroidActivity.clearSearchFilter(parent.activity);
			AndroidActivity.getTrackSearchField(parent.activity).setVisibility(View.GONE);
			// The DONE button is also hidden at the end of the method; hiding it here does not change
			// that final result.
			AndroidActivity.getTrackHeader(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getTrackSearchField(parent.activity).clearFocus();
			// The saved track scroll state is restored after the field is emptied and hidden.
			AndroidActivity.getTrackScrollView(parent.activity).onRestoreInstanceState(AndroidActivity.getSavedTracksState(parent.activity));
			// Only in mode 3 with folder selections present are the playlist ids and all songs
			// reset. The order is null, null, then a new list for each.
			if(AndroidActivity.getViewMode(parent.activity) == 3 && !AndroidActivity.getFolderSelections(parent.activity).isEmpty())
			{
				AndroidActivity.setPlaylistIds(parent.activity, (ArrayList)null);
				AndroidActivity.setAllSongs(parent.activity, (ArrayList)null);
				AndroidActivity.setPlaylistIds(parent.activity, new ArrayList<>());
				AndroidActivity.setAllSongs(parent.activity, new ArrayList<>());
			}
		}
		// The DONE button is hidden in both branches.
		AndroidActivity.getTrackHeader(parent.activity).setVisibility(View.GONE);
	}

}

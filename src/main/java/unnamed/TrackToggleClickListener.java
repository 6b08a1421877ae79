/*
 * Handles the artist view's toggle button. In multi-select it leaves that mode, empties the share,
 * pending and artist selection lists, and switches the track grid back to single choice with
 * TrackItemListener. Otherwise it closes the artist search and restores the artists grid's saved
 * state. Two different grids are involved: the track grid in the first branch and the artists grid
 * in the second.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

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
		if (AndroidActivity.isArtistsMultiSelect(parent.activity))
		{
			AndroidActivity.setArtistsMultiSelect(parent.activity, false);
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setPendingItems(parent.activity, (ArrayList)null);
			AndroidActivity.setPendingItems(parent.activity, new ArrayList<>());
			AndroidActivity.setArtistsSelection(parent.activity, (ArrayList)null);
			AndroidActivity.setArtistsSelection(parent.activity, new ArrayList<>());
			// Checks are cleared before switching to single choice, so no leftover multi-select
			// checks remain.
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getTrackGrid(parent.activity));
			AndroidActivity.getTrackGrid(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// The playing row is re-marked only in view mode 3, the mode TrackItemListener plays
			// in.
			if (AndroidActivity.getViewMode(parent.activity)==3)
			{
                AndroidActivity.markPlayingRow(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getTrackGrid(parent.activity).setOnItemClickListener(new TrackItemListener(this));
		}
		else
		{
			AndroidActivity.getArtistsSearchBox(parent.activity).setText(null);
			AndroidActivity.resetSearch(parent.activity);
			AndroidActivity.getArtistsSearchBox(parent.activity).setVisibility(View.GONE);
			// The DONE button is also hidden at the end of the method; hiding it here does not change
			// that final result.
			AndroidActivity.getArtistsDoneButton(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getArtistsSearchBox(parent.activity).clearFocus();
			AndroidActivity.getArtistsGrid(parent.activity).onRestoreInstanceState(AndroidActivity.getArtistsState(parent.activity));
			// In view mode 3 a non-empty list order is reset to an empty list once the search
			// closes. In other modes it is kept.
			if(AndroidActivity.getViewMode(parent.activity) == 3 && !AndroidActivity.getListOrder(parent.activity).isEmpty())
			{
				AndroidActivity.setListOrder(parent.activity, (ArrayList)null);
				AndroidActivity.setListOrder(parent.activity, (ArrayList)null);
				AndroidActivity.setListOrder(parent.activity, new ArrayList<>());
				AndroidActivity.setListOrder(parent.activity, new ArrayList<>());
			}
		}
		// The DONE button is hidden in both branches.
		AndroidActivity.getArtistsDoneButton(parent.activity).setVisibility(View.GONE);
	}

}

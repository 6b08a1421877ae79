/*
 * Handles the tracks list's toggle button in two states. In multi-select it leaves that mode,
 * empties the share, pending and tracks selection lists, and reinstalls the click listener that
 * plays. Otherwise it closes the search field and brings the list back to the playing row or to
 * its saved state.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

class SearchToggleClickListener implements View.OnClickListener
{
	LayoutInitRunnable parent;

	SearchToggleClickListener(LayoutInitRunnable lIR)
	{
		parent = lIR;
	}

	@Override
	public void onClick(View v)
	{
		if (AndroidActivity.isTracksMultiSelect(parent.activity))
		{
			// The DONE button is hidden here only when the search field is already gone, so an
			// open search keeps the button visible.
			if(AndroidActivity.getSearchField(parent.activity).getVisibility() == View.GONE)
			{
				AndroidActivity.getTracksDoneButton(parent.activity).setVisibility(View.GONE);
			}
			AndroidActivity.setTracksMultiSelect(parent.activity, false);
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setPendingItems(parent.activity, (ArrayList)null);
			AndroidActivity.setPendingItems(parent.activity, new ArrayList<>());
			AndroidActivity.setTracksSelection(parent.activity, (ArrayList)null);
			AndroidActivity.setTracksSelection(parent.activity, new ArrayList<>());
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getTracksList(parent.activity));
			AndroidActivity.getTracksList(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			if (AndroidActivity.getViewMode(parent.activity)==1)
			{
                // The playing row is re-marked only in view mode 1, the mode
                // SearchItemClickListener plays in.
                AndroidActivity.markPlayingRow(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getTracksList(parent.activity).setOnItemClickListener(new SearchItemClickListener(this));
		}
		else
		{
			AndroidActivity.resetSearch(parent.activity);
			AndroidActivity.getSearchField(parent.activity).setText(null);
			AndroidActivity.getSearchField(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getSearchField(parent.activity).clearFocus();
			AndroidActivity.getTracksDoneButton(parent.activity).setVisibility(View.GONE);
			// In view mode 1 the no-argument markPlayingRow is used instead of restoring the saved
			// list state.
			if (AndroidActivity.getViewMode(parent.activity)==1)
			{
                AndroidActivity.markPlayingRow(parent.activity);
			}
			else
			{
				AndroidActivity.getTracksList(parent.activity).onRestoreInstanceState(AndroidActivity.getTracksState(parent.activity));
			}
		}
	}

}

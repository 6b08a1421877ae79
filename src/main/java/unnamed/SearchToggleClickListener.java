package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

/**
 * Toggles the search panel between single-choice browsing and closing the search.
 */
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
		if (AndroidActivity.isSearchOpen(parent.activity))
		{
			// The panel is hidden only when the search field itself is already gone.
			if(AndroidActivity.getSearchField(parent.activity).getVisibility() == View.GONE)
			{
				AndroidActivity.getSearchLayout(parent.activity).setVisibility(View.GONE);
			}
			AndroidActivity.setDialogOpen(parent.activity, false);
			// Each list is set to null and then to a new list, so the share, artist and selected
			// lists all end empty.
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setArtistList(parent.activity, (ArrayList)null);
			AndroidActivity.setArtistList(parent.activity, new ArrayList<>());
			AndroidActivity.setSelectedTracks2(parent.activity, (ArrayList)null);
			AndroidActivity.setSelectedTracks2(parent.activity, new ArrayList<>());
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getSearchListView(parent.activity));
			// Single choice, together with a new item listener, replaces any multi-select listener
			// left on this list.
			AndroidActivity.getSearchListView(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			// The button item is refreshed only in view mode 1, the mode this list serves.
			if (AndroidActivity.getViewMode(parent.activity)==1)
			{
                AndroidActivity.updateButtonItem(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getSearchListView(parent.activity).setOnItemClickListener(new SearchItemClickListener(this));
		}
		else
		{
			AndroidActivity.clearSearchFilter(parent.activity);
			// The filter is cleared before the field text is emptied and the field is hidden.
			AndroidActivity.getSearchField(parent.activity).setText(null);
			AndroidActivity.getSearchField(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getSearchField(parent.activity).clearFocus();
			AndroidActivity.getSearchLayout(parent.activity).setVisibility(View.GONE);
			if (AndroidActivity.getViewMode(parent.activity)==1)
			{
                AndroidActivity.refreshArtists(parent.activity);
			}
			else
			{
				// Outside mode 1, the saved folder scroll state is restored instead of refreshing
				// the artists.
				AndroidActivity.getSearchListView(parent.activity).onRestoreInstanceState(AndroidActivity.getSavedFoldersState(parent.activity));
			}
		}
	}

}

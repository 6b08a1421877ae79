package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

/**
 * Toggles the album search, which uses view mode 2.
 */
class PlaylistToggleClickListener implements View.OnClickListener
{
	LayoutInitRunnable parent;

	PlaylistToggleClickListener(LayoutInitRunnable lIR)
	{
		parent = lIR;
	}

	@Override
	public void onClick(View v)
	{
		if (AndroidActivity.isAlbumSearchOpen(parent.activity))
		{
			AndroidActivity.setTracksOpen(parent.activity, false);
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setArtistList(parent.activity, (ArrayList)null);
			AndroidActivity.setArtistList(parent.activity, new ArrayList<>());
			// The setter is called with null and then with a new list, so the album selection ends
			// empty, as do the share and artist lists.
			AndroidActivity.setAlbumSelection(parent.activity, (ArrayList)null);
			AndroidActivity.setAlbumSelection(parent.activity, new ArrayList<>());
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getAlbumListView(parent.activity));
			// Single choice and a new listener replace any earlier multi-select handling on the
			// album list.
			AndroidActivity.getAlbumListView(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			if (AndroidActivity.getViewMode(parent.activity)==2)
			{
                AndroidActivity.updateButtonItem(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getAlbumListView(parent.activity).setOnItemClickListener(new PlaylistItemListener(this));
		}
		else
		{
			AndroidActivity.getAlbumSearchField(parent.activity).setText(null);
			// The field text is emptied before the filter is cleared; the track toggle uses the
			// same order.
			AndroidActivity.clearSearchFilter(parent.activity);
			AndroidActivity.getAlbumSearchField(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getAlbumSearchField(parent.activity).clearFocus();
			// The saved album scroll state is restored after the filter is cleared.
			AndroidActivity.getAlbumScrollView(parent.activity).onRestoreInstanceState(AndroidActivity.getSavedAlbumsState(parent.activity));
		}
		// The album panel is hidden in both branches.
		AndroidActivity.getAlbumPanel(parent.activity).setVisibility(View.GONE);
	}

}

/*
 * Handles the album list's toggle button. In multi-select it leaves that mode, resets the share,
 * pending and album selection lists, and restores single-choice clicks that play. Otherwise it
 * closes the album search and restores the grid's saved state. The DONE button is hidden in both
 * cases.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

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
		if (AndroidActivity.isAlbumsMultiSelect(parent.activity))
		{
			AndroidActivity.setAlbumsMultiSelect(parent.activity, false);
			AndroidActivity.setShareTracks(parent.activity, (ArrayList)null);
			AndroidActivity.setShareTracks(parent.activity, new ArrayList<>());
			AndroidActivity.setPendingItems(parent.activity, (ArrayList)null);
			AndroidActivity.setPendingItems(parent.activity, new ArrayList<>());
			AndroidActivity.setAlbumsSelection(parent.activity, (ArrayList)null);
			AndroidActivity.setAlbumsSelection(parent.activity, new ArrayList<>());
			// Checks are cleared before leaving multiple choice, so no row stays checked in single
			// mode.
			AndroidActivity.clearListChecks(parent.activity, AndroidActivity.getAlbumListView(parent.activity));
			AndroidActivity.getAlbumListView(parent.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			if (AndroidActivity.getViewMode(parent.activity)==2)
			{
                // The playing row is re-marked only in view mode 2, the mode PlaylistItemListener
                // switches to.
                AndroidActivity.markPlayingRow(parent.activity, AndroidActivity.getPlayingIndex(parent.activity));
			}
			AndroidActivity.getAlbumListView(parent.activity).setOnItemClickListener(new PlaylistItemListener(this));
		}
		else
		{
			AndroidActivity.getAlbumSearchField(parent.activity).setText(null);
			AndroidActivity.resetSearch(parent.activity);
			AndroidActivity.getAlbumSearchField(parent.activity).setVisibility(View.GONE);
			AndroidActivity.getAlbumSearchField(parent.activity).clearFocus();
			// Restores the grid from the state the activity saved.
			AndroidActivity.getAlbumsGrid(parent.activity).onRestoreInstanceState(AndroidActivity.getAlbumsState(parent.activity));
		}
		AndroidActivity.getAlbumsDoneButton(parent.activity).setVisibility(View.GONE);
	}

}

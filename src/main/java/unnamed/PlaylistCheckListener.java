/*
 * Tracks which playlists are checked during multi-select. Each row click sets the current playlist
 * id and adds that id to, or removes it from, the activity's checked-playlists list, which the
 * delete action later reads.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * Keeps the checked playlist ids in step with the checked rows of the playlist list view.
 */
class PlaylistCheckListener implements AdapterView.OnItemClickListener
{
	private ActionMenuListener parent;

	PlaylistCheckListener(ActionMenuListener amL)
	{
		parent = amL;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		try
		{
			// The current playlist id is set on every click, whether the row ends checked or not,
			// so it always holds the id of the last clicked row.
			AndroidActivity.setCurrentPlaylistId(parent.parent.holder.activity, (Long)AndroidActivity.getPlaylistEntries(parent.parent.holder.activity).get(index).get("plId"));
			// In multiple-choice mode the list view has already toggled the row before this runs,
			// so isItemChecked gives the new state.
			if (AndroidActivity.getPlaylistListView(parent.parent.holder.activity).isItemChecked(index))
			{
				AndroidActivity.getCheckedPlaylists(parent.parent.holder.activity).add( AndroidActivity.getCurrentPlaylistId(parent.parent.holder.activity));
				AndroidActivity.getPlaylistListView(parent.parent.holder.activity).setItemChecked(index, true);
			}
			else
			{
				AndroidActivity.getCheckedPlaylists(parent.parent.holder.activity).remove( AndroidActivity.getCurrentPlaylistId(parent.parent.holder.activity));
				AndroidActivity.getPlaylistListView(parent.parent.holder.activity).setItemChecked(index, false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

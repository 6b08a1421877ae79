package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps the selected URIs, paths, track ids and folder tracks in step with the checked rows of the
 * track view.
 */
class PlaylistSongCheckListener implements AdapterView.OnItemClickListener
{
	private ActionMenuListener parent;

	PlaylistSongCheckListener(ActionMenuListener amL)
	{
		parent = amL;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		try
		{
			// A row without "songPath" gives null, and new File(null) throws NullPointerException,
			// which the catch below absorbs.
			String check = AndroidActivity.getSongItems(parent.parent.holder.activity).get(index).get("songPath");
			File f = new File(check);
            // The audio id is read from the song map, which keeps it; the folder tracks get a copy
            // without it.
            String audioId = AndroidActivity.getSongItems(parent.parent.holder.activity).get(index).get("audID");

			if (AndroidActivity.getTrackListView(parent.parent.holder.activity).isItemChecked(index))
			{
				AndroidActivity.getSelectedUris(parent.parent.holder.activity).add(Uri.fromFile(f));
				AndroidActivity.getSelectedPaths(parent.parent.holder.activity).add(check);
				// A copy of the song map is added, so removing "audID" below leaves the song list
				// entry whole.
				AndroidActivity.getPlaylistSelection(parent.parent.holder.activity).add(new HashMap<String, String>(AndroidActivity.getSongItems(parent.parent.holder.activity).get(index)));
				// indexOf compares maps by their entries, so it returns the first map equal to the
				// song row. That is the copy just added, unless an equal map was already in the
				// selection.
				AndroidActivity.getPlaylistSelection(parent.parent.holder.activity).get(AndroidActivity
                        .getPlaylistSelection(parent.parent.holder.activity)
                        .indexOf(AndroidActivity.getSongItems(parent.parent.holder.activity)
                                .get(index))).remove("audID");
                AndroidActivity.getSelectedTrackIds(parent.parent.holder.activity).add(audioId);
				AndroidActivity.getTrackListView(parent.parent.holder.activity).setItemChecked(index, true);
			}
			else
			{
				AndroidActivity.getSelectedUris(parent.parent.holder.activity).remove(Uri.fromFile(f));
				AndroidActivity.getSelectedPaths(parent.parent.holder.activity).remove(check);
                AndroidActivity.getSelectedTrackIds(parent.parent.holder.activity).remove(audioId);
                // The copy that was added equals the song list entry without its "audID".
                HashMap<String, String> track = new HashMap<String, String>(AndroidActivity.getSongItems(parent.parent.holder.activity).get(index));
                track.remove("audID");
                // remove(Object) drops only the first map equal to the stripped copy.
                AndroidActivity.getPlaylistSelection(parent.parent.holder.activity).remove(track);
				AndroidActivity.getTrackListView(parent.parent.holder.activity).setItemChecked(index, false);
			}
		}
		catch (NullPointerException e)
		{
			// Only NullPointerException is caught here. An index past the end of the song items
			// still reaches the caller.
			e.printStackTrace();
		}
	}
}

package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.io.File;

/**
 * Keeps the selected URIs, paths, track ids and folder tracks in step with the checked rows of the
 * track view.
 */
class TrackItemClickListener2 implements AdapterView.OnItemClickListener
{
	private ActionMenuListener parent;

	TrackItemClickListener2(ActionMenuListener amL)
	{
		parent = amL;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		try
		{
			String check = AndroidActivity.getSongItems(parent.parent.holder.activity).get(index).get("songPath");
			File f = new File(check);
            // The audio id is read here, before line 269 removes "audID" from this same map.
            String audioId = AndroidActivity.getSongItems(parent.parent.holder.activity).get(index).get("audID");

			if (AndroidActivity.getTrackListView(parent.parent.holder.activity).isItemChecked(index))
			{
				AndroidActivity.getSelectedUris(parent.parent.holder.activity).add(Uri.fromFile(f));
				AndroidActivity.getSelectedPaths(parent.parent.holder.activity).add(check);
				// The song map itself is added, not a copy, so removing "audID" below also removes
				// it from the song list entry.
				AndroidActivity.getFolderTracks(parent.parent.holder.activity).add(AndroidActivity.getSongItems(parent.parent.holder.activity).get(index));
				AndroidActivity.getFolderTracks(parent.parent.holder.activity).get(AndroidActivity
                        .getFolderTracks(parent.parent.holder.activity)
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
                // The song list entry already lacks "audID" after a check, so it is the same map
                // that was added.
                AndroidActivity.getFolderTracks(parent.parent.holder.activity).remove(AndroidActivity.getSongItems(parent.parent.holder.activity).get(index));
				AndroidActivity.getTrackListView(parent.parent.holder.activity).setItemChecked(index, false);
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
}

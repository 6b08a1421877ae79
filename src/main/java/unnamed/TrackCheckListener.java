package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Used while adding tracks to a playlist. A checked row adds its path, and an unchecked row
 * records its audio id for removal.
 */
class TrackCheckListener implements AdapterView.OnItemClickListener
{

	private ActionMenuListener parent;
	/**
	 * The ids are in song list order as of construction, so index i here must match index i of the
	 * song list.
	 */
	private final ArrayList audioIds;

	TrackCheckListener(ActionMenuListener amL, final ArrayList audIds)
	{
        audioIds = audIds;
		parent = amL;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		String check = AndroidActivity.getTrackItems(parent.parent.holder.activity).get(index).get("songPath");
		HashMap<String,String> cache = new HashMap<String,String>();
		if (!(AndroidActivity.getTrackListView(parent.parent.holder.activity).isItemChecked(index)))
		{
			AndroidActivity.getSelectedPaths(parent.parent.holder.activity).remove(check);
			AndroidActivity.getTrackListView(parent.parent.holder.activity).setItemChecked(index, false);

			// find the unchecked track in the song list to obtain its audio id
			for (int i = 0; i < AndroidActivity.getSongItems(parent.parent.holder.activity).size(); i++) {
					// "audID" is removed from a copy before the compare, because track items maps have
					// no such key, so equals can match.
					cache = new HashMap<String,String>(AndroidActivity.getSongItems(parent.parent.holder.activity).get(i));
				    cache.remove("audID");
				if (cache.equals( AndroidActivity.getTrackItems(parent.parent.holder.activity).get(index)))
				{
                    // An unchecked track's id goes into the selected track ids, and the add3
                    // action removes those ids from the playlist.
                    AndroidActivity.getSelectedTrackIds(parent.parent.holder.activity).add((String)audioIds.get(i));
					break;
				}
			}
		}
		else
		{
			AndroidActivity.getSelectedPaths(parent.parent.holder.activity).add(check);
			AndroidActivity.getTrackListView(parent.parent.holder.activity).setItemChecked(index, true);
		}
	}

}

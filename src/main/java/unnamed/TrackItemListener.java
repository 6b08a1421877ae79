/*
 * Plays the tapped row of the artist tracks list in mode 3. It makes the artist tracks the
 * playlist and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class TrackItemListener implements AdapterView.OnItemClickListener
{
	private TrackToggleClickListener parent;

	TrackItemListener(TrackToggleClickListener tTCL)
	{
		parent = tTCL;
	}
	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		// This is the same check as in the other item listeners, with mode 3. Outside mode 3 any
		// tap plays; inside it, the row must exist and must differ from the cache map.
		if(index < AndroidActivity.getArtistTracks(parent.parent.activity).size() && !AndroidActivity.getArtistTracks(parent.parent.activity).get(index).equals(AndroidActivity.getCacheMap(parent.parent.activity))||AndroidActivity.getViewMode(parent.parent.activity)!=3 )
		{
			AndroidActivity.setBottomPanelValue(parent.parent.activity,3);
			AndroidActivity.showDisplayMode(parent.parent.activity,3);
			AndroidActivity.setCurrentMode2(parent.parent.activity, 3);
			AndroidActivity.setPlayingIndex(parent.parent.activity, index);
			AndroidActivity.setPlaylist(parent.parent.activity, AndroidActivity.getArtistTracks(parent.parent.activity));
			AndroidActivity.playQueueAt(parent.parent.activity, AndroidActivity.getPlayingIndex(parent.parent.activity));
		}
	}
}

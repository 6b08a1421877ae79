/*
 * Plays the tapped row of the track items list in mode 1. It makes the track items the playlist
 * and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	private SearchToggleClickListener parent;

	SearchItemClickListener(SearchToggleClickListener sTCL)
	{
		parent = sTCL;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
	{
		// && binds tighter than ||, so outside view mode 1 every tap plays. In mode 1, a tap on a
		// row equal to the cache map, or on an index past the end of the list, is ignored.
		if(index < AndroidActivity.getTrackItems(parent.parent.activity).size() && !AndroidActivity.getTrackItems(parent.parent.activity).get(index).equals(AndroidActivity.getCacheMap(parent.parent.activity))||AndroidActivity.getViewMode(parent.parent.activity)!=1)
		{
			AndroidActivity.setBottomPanelValue(parent.parent.activity,1);
			AndroidActivity.showDisplayMode(parent.parent.activity,1);
			AndroidActivity.setCurrentMode2(parent.parent.activity, 1);
			AndroidActivity.setPlayingIndex(parent.parent.activity, index);
			AndroidActivity.setPlaylist(parent.parent.activity, AndroidActivity.getTrackItems(parent.parent.activity));
            AndroidActivity.playQueueAt(parent.parent.activity, AndroidActivity.getPlayingIndex(parent.parent.activity));
		}
	}
}

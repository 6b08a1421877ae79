/*
 * Plays the tapped row of the album tracks list. It switches the bottom panel and the display to
 * mode 2, makes the album tracks the playlist, and starts the queue at the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlaylistItemListener implements AdapterView.OnItemClickListener
{
    private PlaylistToggleClickListener parent;

    PlaylistItemListener(PlaylistToggleClickListener pTCL)
    {
        parent = pTCL;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3)
    {
        // && binds tighter than ||, so outside view mode 2 every tap plays. Inside mode 2 a tap
        // plays only if the index is within the list and the row differs from the cache map; a tap
        // on a row equal to the cache map does nothing.
        if(index < AndroidActivity.getAlbumTracks(parent.parent.activity).size() && !AndroidActivity.getAlbumTracks(parent.parent.activity).get(index).equals(AndroidActivity.getCacheMap(parent.parent.activity))||AndroidActivity.getViewMode(parent.parent.activity) != 2)
        {
            AndroidActivity.setBottomPanelValue(parent.parent.activity,2);
            AndroidActivity.showDisplayMode(parent.parent.activity,2);
            AndroidActivity.setCurrentMode2(parent.parent.activity, 2);
            AndroidActivity.setPlayingIndex(parent.parent.activity, index);
			AndroidActivity.setPlaylist(parent.parent.activity, AndroidActivity.getAlbumTracks(parent.parent.activity));
            AndroidActivity.playQueueAt(parent.parent.activity, AndroidActivity.getPlayingIndex(parent.parent.activity));
        }
    }
}

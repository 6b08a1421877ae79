/*
 * Empties the current playback list and resets the player display when the list has songs. Shuffle
 * or repeat is turned off first, then the track order is replaced by a new empty list and the stop
 * button's click handler runs. After that the current song, time texts, playing index, title
 * fields and artwork are cleared, and resetListOrder is called last.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

class ClearPlaylistClickListener implements View.OnClickListener {

    private ActivityInitializer owner;

    ClearPlaylistClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An empty song list makes the click do nothing.
        if(AndroidActivity.getSongList(owner.activity).size() != 0)
        {
            // Only one of shuffle or repeat is reset: when shuffling is on, the repeat state is
            // left unchanged.
            if(AndroidActivity.isShuffling(owner.activity)){AndroidActivity.setShuffling(owner.activity, false); AndroidActivity.setShuffleMode(owner.activity, 0);
                AndroidActivity.getShuffleButton(owner.activity).setImageResource(R.drawable.img_shuffle); AndroidActivity.setShuffleMode(owner.activity, AndroidActivity.getShuffleMode(owner.activity));}
            else if(AndroidActivity.isRepeating(owner.activity)) { AndroidActivity.setRepeating(owner.activity, false); AndroidActivity.setRepeatMode(owner.activity, 0);
                AndroidActivity.getRepeatButton(owner.activity).setImageResource(R.drawable.img_repeat); }
            // The casts select which setter overload receives null, before the field is set to a
            // new empty list.
            AndroidActivity.setTrackOrder((AndroidActivity)owner.activity, (ArrayList<Integer>) null);
            AndroidActivity.setTrackOrder(owner.activity, new ArrayList<Integer>());
            // stopButton's click runs after the selected tracks are cleared and before the album
            // tracks are cleared.
            AndroidActivity.stopButton.callOnClick();
            AndroidActivity.setTrackOrder((AndroidActivity)owner.activity, (ArrayList<Integer>) null);
            AndroidActivity.setTrackOrder(owner.activity, new ArrayList<Integer>());
            AndroidActivity.refreshBar(owner.activity);
            AndroidActivity.setCurrentSong((AndroidActivity)owner.activity, (HashMap<String,String>) null);
            AndroidActivity.setCurrentSong(owner.activity, new HashMap<String,String>());
            AndroidActivity.getDurationView(owner.activity).setText(null);
            AndroidActivity.getElapsedTimeText(owner.activity).setText(null);
            // The index is set to -1 before refreshControls, so the controls are refreshed against
            // the cleared song and index.
            AndroidActivity.setPlayingIndex(owner.activity, -1);
            AndroidActivity.refreshControls(owner.activity);
            AndroidActivity.titleView.setText(null);
            AndroidActivity.artistView2.setText(null);
            AndroidActivity.albumView.setText(null);
            AndroidActivity.getNextUpText(owner.activity).setText(null);
            // The cover and the thumbnail both fall back to the same bundled drawable, and
            // albumArt3 is then set to null.
            AndroidActivity.getCoverView(owner.activity).setImageResource(R.drawable.adele);
            AndroidActivity.getThumbView(owner.activity).setImageResource(R.drawable.adele);
            AndroidActivity.albumArt3 = null;
            AndroidActivity.resetListOrder(owner.activity);
        }
    }
}

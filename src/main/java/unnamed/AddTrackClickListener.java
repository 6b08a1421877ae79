/*
 * Handles a tap on the add-to-playlist button. When the cache map holds any entries, its songPath
 * value is queued in the pending items and the playlist chooser opens; an empty map makes the tap
 * do nothing.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class AddTrackClickListener implements View.OnClickListener {
    private ActivityInitializer initializer;

    AddTrackClickListener(ActivityInitializer initializer){
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v){
        if (!AndroidActivity.getCacheMap(initializer.activity).isEmpty()){
            AndroidActivity.getPendingItems(initializer.activity).add(AndroidActivity.getCacheMap(initializer.activity).get("songPath"));
            AndroidActivity.showPlaylistChooser(initializer.activity);
        }
    }
}

/*
 * Carries out the recents popup menu items. Multi-select sets the recents multi-select flag, shows
 * the done button, clears old checks and routes list taps to RecentsMinItemClickListener. Shuffle
 * uses all recents items, while play, play next and queue use the recents selection.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class RecentsMinMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    RecentsMinMenuClickListener parent;

    RecentsMinMenuItemClickListener(RecentsMinMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.multi:
                AndroidActivity.setRecentsMultiSelect(parent.holder.activity, true);
                AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");
                AndroidActivity.getRecentsAddedDoneButton(parent.holder.activity).setVisibility(View.VISIBLE);
                // Checks are cleared before multiple choice is enabled, so the new selection
                // starts empty; the tap listener is replaced last.
                AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getRecentsListView(parent.holder.activity));
                AndroidActivity.getRecentsListView(parent.holder.activity).setChoiceMode(
                        AbsListView.CHOICE_MODE_MULTIPLE);
                AndroidActivity.getRecentsListView(parent.holder.activity).setOnItemClickListener(
                        new RecentsMinItemClickListener(this));
                break;
            case R.id.shuffle:
                // Shuffle works on all recents items, with the list view fourth and true, not on
                // the selection.
                AndroidActivity.playShuffled(parent.holder.activity, AndroidActivity.getRecentsItems(parent.holder.activity), null, AndroidActivity.getRecentsListView(parent.holder.activity), true);
                break;
            case R.id.play1:
                // play1, playnext1 and queue1 use the current recents selection rather than all
                // items.
                AndroidActivity.playListAt(parent.holder.activity, AndroidActivity.getRecentsSelection(parent.holder.activity), 15);
                break;
            case R.id.playnext1:
                AndroidActivity.playList(parent.holder.activity, AndroidActivity.getRecentsSelection(parent.holder.activity));
                break;
            case R.id.queue1:
                AndroidActivity.enqueueTracks(parent.holder.activity, AndroidActivity.getRecentsSelection(parent.holder.activity));
                break;
            case R.id.playlist1:
                AndroidActivity.addTracksToPlaylist(parent.holder.activity);
                break;
            case R.id.share1:
                AndroidActivity.shareSelectedTracks(parent.holder.activity);
                break;
        }
        // True is returned for every id, so the click is treated as handled even for ids not
        // listed.
        return true;
    }

}

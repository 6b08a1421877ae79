/*
 * Carries out the folders popup menu items against the activity reached through
 * parent.holder.activity. Search copies the folder tracks and filters them on each keystroke.
 * Multi-select and exclude each clear old checks and put a list into multiple choice. exclude2
 * saves the checked folders as the 'exFolder' string set in shared preferences and then runs the
 * folders button's click handler. The other items reload, sort, shuffle or switch view, or play,
 * queue, add or share tracks.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

class FoldersMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    FoldersMenuClickListener parent;

    FoldersMenuItemClickListener(FoldersMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // A copy of the folder track list taken when search starts; FoldersSearchWatcher
                // filters from it, so shortening the text brings rows back.
                ArrayList<HashMap<String, String>> sourceList = new ArrayList<HashMap<String, String>>();
                sourceList.addAll(AndroidActivity.getFolderTracksAsStrings(parent.holder.activity));
                AndroidActivity.getFoldersSearchBox(parent.holder.activity).setVisibility(View.VISIBLE);
                AndroidActivity.getFoldersButton(parent.holder.activity).setVisibility(View.VISIBLE);
                // The list's scroll state is stored before filtering starts replacing its adapter.
                AndroidActivity.setFolderTracksState(parent.holder.activity,
                        AndroidActivity.getFolderTracksList(parent.holder.activity).onSaveInstanceState());
                AndroidActivity.getFoldersSearchBox(parent.holder.activity).requestFocus();
                AndroidActivity.showKeyboard(parent.holder.activity);
                AndroidActivity.getLibraryScroll(parent.holder.activity).scrollTo(0,
                        AndroidActivity.getFoldersSection(parent.holder.activity).getTop());
                // Each search click's watcher replaces the one before, so one runs per keystroke.
                AndroidActivity.setSearchWatcher(AndroidActivity.getFoldersSearchBox(parent.holder.activity),
                        new FoldersSearchWatcher(this, sourceList));
                break;
            case R.id.switchto:
                AndroidActivity.switchToArtists(parent.holder.activity);
                break;
            case R.id.multi:
                AndroidActivity.setFoldersMultiSelect(parent.holder.activity, true);
                AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");
                AndroidActivity.getFoldersButton(parent.holder.activity).setVisibility(View.VISIBLE);
                // Checks are cleared before multiple choice is set, so no earlier selection
                // carries over; taps then go to FoldersItemClickListener.
                AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getFolderTracksList(parent.holder.activity));
                AndroidActivity.getFolderTracksList(parent.holder.activity).setChoiceMode(
                        AbsListView.CHOICE_MODE_MULTIPLE);
                AndroidActivity.getFolderTracksList(parent.holder.activity).setOnItemClickListener(
                        new FoldersItemClickListener(this));
                break;
            case R.id.refresh:
                AndroidActivity.reloadLibrary(parent.holder.activity);
                break;
            case R.id.shuffle:
                // Shuffles the whole folder track list with the list view in third position, null
                // fourth and false.
                AndroidActivity.playShuffled(parent.holder.activity, AndroidActivity
                                .getFolderTracksAsStrings(parent.holder.activity), AndroidActivity
                                .getFolderTracksList(parent.holder.activity), null,
                        false);
                break;
            case R.id.exclude:
                // Exclude mode makes FoldersMenuClickListener inflate popup_exclude next, and lets
                // the folder list view hold multiple checks.
                AndroidActivity.setExcludeMode(parent.holder.activity, true);
                AndroidActivity.getFoldersButton(parent.holder.activity).setVisibility(View.VISIBLE);
                AndroidActivity.showToast("Mark Folders", "Press Toogle again to Exclude");
                AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getFolderListView(parent.holder.activity));
                AndroidActivity.getFolderListView(parent.holder.activity).setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                AndroidActivity.refreshSongsList(parent.holder.activity);
                break;
            case R.id.exclude2:
                // The stored set is copied into a new HashSet before any change, because
                // SharedPreferences does not allow editing the set returned by getStringSet
                // directly.
                Set<String> exFolders = new HashSet<String>(AndroidActivity.getSettings(parent.holder.activity).getStringSet("exFolder",
                        new HashSet<String>()));
                int exCount = AndroidActivity.getCheckedFolders(parent.holder.activity).size();
                // Adds each checked folder that is not already in the set.
                for (int i = 0; i < exCount; i++) {
                    String folder = AndroidActivity.getCheckedFolders(parent.holder.activity).get(i);
                    if (!exFolders.contains(folder))
                        exFolders.add(folder);
                }
                // folders that are no longer checked leave the blacklist
                exCount = AndroidActivity.getFolders(parent.holder.activity).size();
                // Removes each folder in the full folder list unless it is both checked and in the
                // set. Example: folders [A, B, C], checked [A], stored {B, Z}; the adds give {A,
                // B, Z}, this loop removes B, and the result is {A, Z}. Z stays because it is not
                // in the folder list.
                for (int i = 0; i < exCount; i++) {
                    String folder = AndroidActivity.getFolders(parent.holder.activity).get(i);
                    if (!AndroidActivity.getCheckedFolders(parent.holder.activity).contains(folder)
                            || !exFolders.contains(folder))
                        exFolders.remove(folder);
                }
                // A fresh editor is stored on the activity, and commit writes the set at once.
                AndroidActivity.setPrefsEditor(parent.holder.activity, AndroidActivity.getSettings(parent.holder.activity).edit());
                AndroidActivity.getPrefsEditor(parent.holder.activity).putStringSet("exFolder", exFolders);
                AndroidActivity.getPrefsEditor(parent.holder.activity).commit();
                // Plural wording follows the checked count that is shown.
                if (AndroidActivity.getCheckedFolders(parent.holder.activity).size() > 1)
                    AndroidActivity.showToast(AndroidActivity.getCheckedFolders(parent.holder.activity).size() + " folders Blacklisted", "");
                else
                    AndroidActivity.showToast(AndroidActivity.getCheckedFolders(parent.holder.activity).size() + " folder Blacklisted", "");
                // After saving, the folders button's click handler is run in code.
                AndroidActivity.getFoldersButton(parent.holder.activity).callOnClick();
                break;
            case R.id.sort:
                parent.holder.activity.showDialog(4);
                break;
            case R.id.play1:
                // play1, playnext1 and queue1 act on the folders selection; playlist1 and share1
                // call the activity with no list argument.
                AndroidActivity.playListAt(parent.holder.activity, AndroidActivity.getFoldersSelection(parent.holder.activity), 10);
                break;
            case R.id.playnext1:
                AndroidActivity.playList(parent.holder.activity, AndroidActivity.getFoldersSelection(parent.holder.activity));
                break;
            case R.id.queue1:
                AndroidActivity.enqueueTracks(parent.holder.activity, AndroidActivity.getFoldersSelection(parent.holder.activity));
                break;
            case R.id.playlist1:
                AndroidActivity.addTracksToPlaylist(parent.holder.activity);
                break;
            case R.id.share1:
                AndroidActivity.shareSelectedTracks(parent.holder.activity);
                break;
        }
        // True is returned for every id, including ids not listed, so the menu treats the click as
        // consumed.
        return true;
    }

}

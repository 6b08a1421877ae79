/*
 * Filters the folder track list by title prefix on each change to the folders search box. It
 * rebuilds the activity's folder track list from the copy given at construction and sets a new
 * FolderAdapter. It then updates the count text, reattaches list scrolling with the new size, and
 * schedules a list selection.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class FoldersSearchWatcher implements TextWatcher {
    /**
     * The full track list at the start of search; it is only read, so each keystroke filters from
     * the same complete set.
     */
    private final ArrayList<HashMap<String, String>> songs;
    private FoldersMenuItemClickListener parent;

    FoldersSearchWatcher(FoldersMenuItemClickListener parent, ArrayList<HashMap<String, String>> songs) {
        this.parent = parent;
        this.songs = songs;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The box's own text is read rather than the callback arguments, so the whole text is
        // matched each time, not just the changed range.
        int textLength = AndroidActivity.getFoldersSearchBox(parent.parent.holder.activity).getText().length();
        String text = AndroidActivity.getFoldersSearchBox(parent.parent.holder.activity).getText().toString();
        AndroidActivity.setFolderTracks(parent.parent.holder.activity, null);
        AndroidActivity.setFolderTracks(parent.parent.holder.activity, new ArrayList<HashMap<String, String>>());
        for (int i = 0; i < songs.size(); i++) {
            // Tracks whose trimmed 'songTitle' begins with the typed text, ignoring case, are
            // kept: "lo" matches "Love Me" but not "Hello". An empty box keeps every track, since
            // every title begins with the empty prefix.
            String value = songs.get(i).get("songTitle").toString().trim();
            if ((value != null) && (textLength <= value.length())) {
                if (text.equalsIgnoreCase((String) value.subSequence(0, textLength)))
                    AndroidActivity.getFolderTracksAsStrings(parent.parent.holder.activity).add(songs.get(i));
            }
        }
        AndroidActivity.getFolderTracksList(parent.parent.holder.activity).setAdapter(new FolderAdapter(parent.parent.holder.activity, AndroidActivity.getFolderTracksAsStrings(parent.parent.holder.activity)));
        // The filtered size feeds both the count label and attachListScroll, so both match the new
        // list.
        int max = AndroidActivity.getFolderTracksAsStrings(parent.parent.holder.activity).size();
        AndroidActivity.getFoldersCountText(parent.parent.holder.activity).setText(max + "");
        AndroidActivity.attachListScroll(parent.parent.holder.activity, AndroidActivity.getFolderTracksList(parent.parent.holder.activity), AndroidActivity.getFolderTracksPanel(parent.parent.holder.activity),
                max);
        AndroidActivity.scheduleListSelect(parent.parent.holder.activity, AndroidActivity.getFolderTracksAsStrings(parent.parent.holder.activity), AndroidActivity.getFolderTracksList(parent.parent.holder.activity));
    }
}

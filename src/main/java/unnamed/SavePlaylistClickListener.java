/*
 * OK handler for a rename dialog. The EditText's text is passed with the current playlist id to
 * renamePlaylist, then the playlists and the playlist view are refreshed and the dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class SavePlaylistClickListener implements DialogInterface.OnClickListener {
    private AndroidActivity activity;
    private final EditText nameInput;
    public SavePlaylistClickListener(AndroidActivity a, EditText e){
        activity = a;
        nameInput = e;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String value = nameInput.getText().toString();
        // getCurrentPlaylistId must not return null, since longValue() unboxes it. The text is
        // passed as typed, with no check for emptiness.
        AndroidActivity.renamePlaylist(activity, AndroidActivity.mainActivity, value, AndroidActivity.getCurrentPlaylistId(activity).longValue());
        AndroidActivity.refreshPlaylists(activity);
        AndroidActivity.refreshPlaylistView(activity);
        dialog.dismiss();
    }
}

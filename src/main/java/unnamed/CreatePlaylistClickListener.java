/*
 * OK handler of the add-playlist dialog. With a non-empty name it calls applyFilter,
 * refreshPlaylists and playTrackByName with that name, then shows toasts that count the pending
 * items. The dialog is cancelled for any input, which runs its cancel listener and resets the
 * pending items afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrodex.resoundmethods01.AndroidActivity;

class CreatePlaylistClickListener implements DialogInterface.OnClickListener{
    private AddPlaylistClickListener owner;
    private final EditText nameInput;
    CreatePlaylistClickListener(AddPlaylistClickListener o, EditText e){
        owner = o;
        nameInput = e;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        if (!name.isEmpty()) {
            AndroidActivity.applyFilter(owner.activity, name);
            AndroidActivity.refreshPlaylists(owner.activity);
            AndroidActivity.playTrackByName(owner.activity, name);;
            AndroidActivity.showToast(name + " has been created", null);
            int pending;
            // Plural wording is used only above one: 2 gives "2 tracks added to X", while 1 and 0
            // give "track".
            if ((pending = AndroidActivity.getPendingItems(owner.activity).size()) > 1) {
                AndroidActivity.showToast(name + " has been created", pending + " tracks added to " + name);
            } else {
                AndroidActivity.showToast(name + " has been created", pending + " track added to " + name);
            }
        }
        dialog.cancel();
    }
}

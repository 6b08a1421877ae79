/*
 * Cancel button of the add-playlist dialog. It cancels the dialog, which also runs the dialog's
 * cancel listener, then calls refreshPlaylistView with the owner's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

class CancelAddPlaylistListener implements DialogInterface.OnClickListener{
    private AddPlaylistClickListener owner;
    CancelAddPlaylistListener(AddPlaylistClickListener o) {owner = o;}
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AndroidActivity.refreshPlaylistView(owner.activity);
    }
}

/*
 * Cancel listener of the add-playlist dialog. It replaces the owner's activity's pending items
 * with a new empty list and dismisses the dialog. It also runs when either button handler cancels
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

class PlaylistDialogCancelListener implements DialogInterface.OnCancelListener{
    private AddPlaylistClickListener owner;
    PlaylistDialogCancelListener(AddPlaylistClickListener o){
        owner = o;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        AndroidActivity.setPendingItems(owner.activity, null);
        AndroidActivity.setPendingItems(owner.activity, new ArrayList());
        dialog.dismiss();
    }
}

/*
 * Button handler that cancels its dialog, which runs any cancel listener set on it. It then calls
 * refreshPlaylistView for the activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private AndroidActivity activity;
    public CancelDialogClickListener(AndroidActivity a){
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        AndroidActivity.refreshPlaylistView(activity);
    }
}

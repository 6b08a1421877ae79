/*
 * Button handler that dismisses its dialog without running a cancel listener. It then calls
 * refreshPlaylistView for the activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    private AndroidActivity activity;
    public DismissClickListener(AndroidActivity a){
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AndroidActivity.refreshPlaylistView(activity);
    }
}

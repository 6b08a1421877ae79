/*
 * Button handler that writes isAlerted8 as false to the settings through a freshly stored editor,
 * commits it synchronously, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ResetAlertClickListener implements DialogInterface.OnClickListener {
    private AndroidActivity activity;
    public ResetAlertClickListener(AndroidActivity a)
    {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The editor is replaced on each click, so edits left on an earlier editor are not
        // committed here.
        AndroidActivity.setPrefsEditor(activity, AndroidActivity.getSettings(activity).edit());
        AndroidActivity.getPrefsEditor(activity).putBoolean("isAlerted8", false);
        AndroidActivity.getPrefsEditor(activity).commit();
        dialog.dismiss();
    }
}

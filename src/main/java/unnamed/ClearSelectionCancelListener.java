/*
 * On dialog cancel, replaces the activity's pending items with a fresh empty list, so a later
 * size() read gives 0 instead of failing on null. It then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;

public class ClearSelectionCancelListener implements DialogInterface.OnCancelListener {
    private AndroidActivity activity;
    public ClearSelectionCancelListener(AndroidActivity a){
        activity = a;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        AndroidActivity.setPendingItems(activity, null);
        AndroidActivity.setPendingItems(activity, new ArrayList());
        dialog.dismiss();
    }
}

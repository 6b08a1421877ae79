/*
 * Handles the sleep-timer dialog's cancel button. A running timer is cancelled and a toast shown
 * only when getSleepTimer returns non-null, and the dialog is dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

class CancelTimerClickListener implements DialogInterface.OnClickListener {

    private PlayerMenuItemListener menuItemListener;

    CancelTimerClickListener(PlayerMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // With no timer set, nothing is cancelled and no toast appears, but the dialog still
        // closes.
        if (AndroidActivity.getSleepTimer() != null)
        {
            AndroidActivity.cancelSleepTimer(menuItemListener.menuListener.owner.activity);
            AndroidActivity.showToast("Timer Cancelled", null);
        }
        dialog.dismiss();
    }

}

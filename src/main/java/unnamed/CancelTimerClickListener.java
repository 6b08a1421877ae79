package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.AndroidActivity;

/**
 * The negative button of the sleep dialog, which cancels the timer.
 */
class CancelTimerClickListener implements DialogInterface.OnClickListener {

    private PlayerMenuItemListener menuItemListener;

    CancelTimerClickListener(PlayerMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The player is reset only when a timer exists; the dialog closes either way.
        if (AndroidActivity.getTimer() != null)
        {
            AndroidActivity.resetPlayer2(menuItemListener.menuListener.owner.activity);
            AndroidActivity.showToast("Timer Cancelled", null);
        }
        dialog.dismiss();
    }

}

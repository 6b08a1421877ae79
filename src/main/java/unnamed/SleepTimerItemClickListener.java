/*
 * Starts a sleep timer from the chosen dialog row. Any running timer is cancelled, the row
 * position is mapped to minutes, the timer is started with that many milliseconds, and the dialog
 * is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class SleepTimerItemClickListener implements AdapterView.OnItemClickListener {

    private PlayerMenuItemListener menuItemListener;
    private final AlertDialog dialog;

    SleepTimerItemClickListener(PlayerMenuItemListener menuItemListener, AlertDialog dialog) {
        this.menuItemListener = menuItemListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cancelling first means a new choice replaces an existing timer.
        AndroidActivity.cancelSleepTimer(menuItemListener.menuListener.owner.activity);
        int duration = 0;
        // A position outside 0 to 6 leaves duration at 0, so startSleepTimer receives 0 ms.
        switch (position) {
            case 0: duration = 5; break;
            case 1: duration = 10; break;
            case 2: duration = 15; break;
            case 3: duration = 20; break;
            case 4: duration = 30; break;
            case 5: duration = 45; break;
            case 6: duration = 60; break;
        }
        // Minutes become milliseconds; for example, 45 min gives 60000 × 45 = 2,700,000.
        AndroidActivity.startSleepTimer(menuItemListener.menuListener.owner.activity, 60000 * duration);
        AndroidActivity.showToast("Sleep Timer Set", "Duration: " + duration + " min");
        dialog.dismiss();
    }

}

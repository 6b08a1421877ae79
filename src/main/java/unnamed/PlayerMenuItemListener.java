/*
 * Acts on the item chosen in the player popup: settings, library refresh, sleep timer, about or
 * exit. The sleep-timer item builds a dialog whose list rows are handled by
 * SleepTimerItemClickListener and whose negative button is handled by CancelTimerClickListener.
 * Both are given this object, so they reach the activity through menuListener.owner.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.Lic;
import com.lanrodex.resoundmethods01.R;
import com.lanrodex.resoundmethods01.Settings1;

class PlayerMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * This class and the two timer listeners it creates reach the activity through
     * menuListener.owner.activity.
     */
    PlayerMenuClickListener menuListener;

    PlayerMenuItemListener(PlayerMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.player_settings:
                try {
                    AndroidActivity.setPrefsEditor(menuListener.owner.activity, AndroidActivity.getSettings(menuListener.owner.activity).edit());
                    // The pager's current page is saved as a string under "isAnimBg" before
                    // Settings1 opens; for example, page 1 is stored as "1".
                    AndroidActivity.getPrefsEditor(menuListener.owner.activity).putString("isAnimBg",""+AndroidActivity.getPager(menuListener.owner.activity).getCurrentItem());
                    AndroidActivity.getPrefsEditor(menuListener.owner.activity).commit();
                    // Request code 10 identifies this launch when the result comes back to the
                    // activity.
                    menuListener.owner.activity.startActivityForResult(new Intent(menuListener.owner.activity.getApplicationContext(), Settings1.class),10);
                } catch(Exception e) {e.printStackTrace();}
                // Any exception while saving or launching is printed, and the item still counts as
                // handled.
                return true;
            case R.id.player_refresh:
                // The toast is shown before reloadLibrary is called.
                AndroidActivity.showToast("Library Refreshed", null);
                    AndroidActivity.reloadLibrary(menuListener.owner.activity);
                return true;
            case R.id.player_sleep:
                // If the activity is finishing, no dialog is built and false is returned, leaving
                // the item unhandled.
                if (!menuListener.owner.activity.isFinishing())
                {
                    final AlertDialog useTimer = new AlertDialog.Builder(menuListener.owner.activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).create();
                    useTimer.setIcon(R.drawable.ic_launcher);
                    useTimer.setTitle("Set SLEEP TIMER");
                    useTimer.setCancelable(true);
                    ListView mainView = new ListView(AndroidActivity.mainActivity);
                    // The labels sit at positions 0 to 6, which SleepTimerItemClickListener maps
                    // to minutes, so their order must match that switch.
                    Adapter adapter = new ArrayAdapter(menuListener.owner.activity, R.layout.dialog_list_item, R.id.text1, new String[] {"5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 hr"});
                    mainView.setAdapter((ListAdapter) adapter);
                    useTimer.setView(mainView);
                    mainView.setOnItemClickListener(new SleepTimerItemClickListener(this, useTimer));
                    // The negative button cancels a running timer as well as closing the dialog.
                    useTimer.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL TIMER",new CancelTimerClickListener(this));
                    // The finishing check is repeated here, and any failure to show the dialog is
                    // ignored.
                    try{ if(!menuListener.owner.activity.isFinishing()) useTimer.show();}catch(Exception e){}
                    return true;
                }
                return false;
            case R.id.player_about:
                menuListener.owner.activity.startActivity(new Intent(AndroidActivity.mainActivity, Lic.class)); return true;
            case R.id.player_exit:
                menuListener.owner.activity.finish();
                return true;
            // Unknown item ids are also reported as handled.
            default: return true;
        }
    }

}

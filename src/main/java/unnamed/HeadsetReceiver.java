/*
 * Reacts to wired headset plug changes and Bluetooth link events while
 * AndroidActivity.mainActivity is set, and ignores every broadcast otherwise. Plug events toggle
 * playback by clicking the shared play button according to the "isPlugOut" and "isPlugIn"
 * preferences; Bluetooth connects and disconnects go to AndroidActivity.handleBluetoothEvent with
 * true or false.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class HeadsetReceiver extends BroadcastReceiver {

    private AndroidActivity activity;

    public HeadsetReceiver(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AndroidActivity.mainActivity != null) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The "state" extra is 0 when unplugged and 1 when plugged in; a missing extra
                // reads as -1 and does nothing.
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        // Unplug acts by default, only while something plays, and not while A2DP
                        // audio is on Bluetooth.
                        if (AndroidActivity.getPrefs(activity).getBoolean("isPlugOut", true) && AndroidActivity.isAnyPlaying() && !AndroidActivity.audioManager.isBluetoothA2dpOn()) {
                            AndroidActivity.playButton.callOnClick();
                        }
                        break;
                    case 1:
                        if (AndroidActivity.getPrefs(activity).getBoolean("isPlugIn", false) && !AndroidActivity.isAnyPlaying()) {
                            AndroidActivity.playButton.callOnClick();
                        }
                        break;
                    default:
                        break;
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // A Bluetooth device is connected
               AndroidActivity.handleBluetoothEvent(activity, intent, true);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // A Bluetooth device is disconnected
                AndroidActivity.handleBluetoothEvent(activity, intent, false);
            }
        }
    }
}

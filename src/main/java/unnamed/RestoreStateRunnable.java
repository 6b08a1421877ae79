/*
 * Applies two saved preferences after layout. If "isLandscape" is true (the default), rotation is
 * unlocked. If "isLib" is true (default false), the string under "isScrollTo" (default "0") is
 * parsed and playback starts at that track.
 */
package unnamed;

import android.content.pm.ActivityInfo;

import com.lanrodex.resoundmethods01.AndroidActivity;

class RestoreStateRunnable implements Runnable {
    private LayoutInitRunnable ref;

    RestoreStateRunnable(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void run() {
        if (AndroidActivity.getPrefs(ref.activity).getBoolean("isLandscape", true))
            ref.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //enable rotate view

        if (AndroidActivity.getPrefs(ref.activity).getBoolean("isLib", false)) {
            // The value is stored as a string; a non-numeric value throws NumberFormatException,
            // which this method does not catch.
            int scrollTo = Integer.parseInt(AndroidActivity.getPrefs(ref.activity).getString("isScrollTo", "0"));
            AndroidActivity.startTrackAt(ref.activity, scrollTo);
        }
    }
}

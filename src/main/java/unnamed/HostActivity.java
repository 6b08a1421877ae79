package unnamed;

import android.app.Activity;

/**
 * Activity that hosts MediaTags; its manager is handed to each restored one.
 */
class HostActivity extends Activity {
    /**
     * Nothing in this class assigns it, so it stays null until set elsewhere.
     */
    Updater fragmentManager;
}

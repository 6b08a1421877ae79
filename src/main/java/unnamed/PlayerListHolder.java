/*
 * Caches the title, album and duration views of a player row.
 */
package unnamed;

import android.widget.TextView;

class PlayerListHolder {
	TextView titleView;
    TextView albumView;
    TextView durationView;
}

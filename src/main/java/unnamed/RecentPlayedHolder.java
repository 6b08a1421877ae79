/*
 * Caches the title, artist and art views of a recently played row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecentPlayedHolder {
	TextView titleView;
    TextView artistView;
    ImageView artView;
}

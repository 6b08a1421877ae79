/*
 * Caches the title, artist and art views of a recently added row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecentAddedHolder {
	TextView titleView;
    TextView artistView;
    ImageView artView;
}

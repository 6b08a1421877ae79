/*
 * Caches the three text views of one song row for reuse.
 */
package unnamed;

import android.widget.TextView;

class ArtistSongsHolder {
	TextView titleView;
    TextView trackNoView;
    TextView durationView;
}

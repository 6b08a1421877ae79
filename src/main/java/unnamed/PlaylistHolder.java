/*
 * Caches the four views of one playlist row for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PlaylistHolder {
	TextView titleView;
    TextView albumView;
    TextView durationView;
    ImageView artView;
}

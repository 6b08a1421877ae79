/*
 * Caches the title, artist-album and art views of a folder row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FolderHolder {
	TextView titleView;
    TextView albumView;
    ImageView artView;
}

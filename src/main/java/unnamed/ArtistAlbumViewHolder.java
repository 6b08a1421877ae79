/*
 * Keeps one artist-album row's title, info and art views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ArtistAlbumViewHolder {
    TextView title;
    TextView info;
    ImageView art;
}

/*
 * Keeps one album row's title, artist and art views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

    TextView album;
    TextView artist;
    ImageView art;
}

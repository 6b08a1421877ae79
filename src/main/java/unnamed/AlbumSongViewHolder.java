/*
 * Keeps one album-track row's three text views for reuse after recycling.
 */
package unnamed;

import android.widget.TextView;

class AlbumSongViewHolder {

    TextView title;
    TextView duration;
    TextView number;
}

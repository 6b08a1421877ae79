/*
 * Keeps one song row's art and three text views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {

    ImageView art;
    TextView title;
    TextView album;
    TextView duration;
}

/*
 * Keeps one artist row's name view so recycled rows skip the lookup.
 */
package unnamed;

import android.widget.TextView;

class ArtistViewHolder {

    TextView name;
}

/*
 * Caches the single text view of one genre row for reuse.
 */
package unnamed;

import android.widget.TextView;

class GenreHolder {
	TextView textView;
}

/*
 * Caches the single text view of one preset row for reuse.
 */
package unnamed;

import android.widget.TextView;

class EqPresetHolder {
	TextView textView;
}

/*
 * Holds a single text view reference in one package-private field.
 */
package unnamed;

import android.widget.TextView;

class TextViewHolder {
	TextView textView;
}

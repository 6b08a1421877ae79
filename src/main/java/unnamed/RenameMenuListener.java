/*
 * Handles a preset row's popup menu. Choosing rename looks up the name at the stored row index and
 * opens EQ's rename dialog with that name and index.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.EQ;
import com.lanrodex.resoundmethods01.R;

public class RenameMenuListener implements PopupMenu.OnMenuItemClickListener {

    private EQ equalizer;
    private final int index;

    public RenameMenuListener(EQ eq, int idx) {
        equalizer = eq;
        index = idx;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.rename:

                if (!equalizer.presetItems.isEmpty()) {

                    final String name = (String) equalizer.presetItems.get(index);

                    EQ.showRenameDialog(equalizer, name, index);

                }
                break;

            default:
                break;

        }

        // Returns true for every item, unknown ones included, so the click counts as handled.
        return true;
    }
}

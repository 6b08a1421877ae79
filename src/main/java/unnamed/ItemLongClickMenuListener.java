/*
 * Shows a popup menu inflated from popup_menuq, anchored on the long-pressed queue row, and hands
 * the row position to a QueueMenuClickListener that handles the chosen item.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.R;

class ItemLongClickMenuListener implements AdapterView.OnItemLongClickListener {
    LayoutInitRunnable activity;

    ItemLongClickMenuListener(LayoutInitRunnable activityInitializer) {
        this.activity = activityInitializer;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        PopupMenu popupMenu = new PopupMenu(activity.activity.getApplicationContext(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menuq, popupMenu.getMenu());
        QueueMenuClickListener listener = new QueueMenuClickListener(this, i);
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.setOnMenuItemClickListener(listener);
        // The popup is not shown while the activity is finishing, but the long press is still
        // consumed by returning true.
        if (!activity.activity.isFinishing()) {
            popupMenu.show();
        }
        return true;
    }
}

/*
 * Opens the recents popup menu on click, using popup_multi during multi-select and popup_recent2
 * otherwise, with item clicks going to RecentsMinMenuItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class RecentsMinMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable holder;

    RecentsMinMenuClickListener(LayoutInitRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When the 'recentsMin' setting is true, no menu is built and only a toast is shown.
        if (AndroidActivity.getSettings(holder.activity).getBoolean("recentsMin", false))
            AndroidActivity.showToast("Expand the view to show Menu", null);
        else {
            PopupMenu popup = new PopupMenu(holder.activity.getApplicationContext(), v);
            if (AndroidActivity.isRecentsMultiSelect(holder.activity))
                popup.getMenuInflater().inflate(R.menu.popup_multi, popup.getMenu());
            else {
                popup.getMenuInflater().inflate(R.menu.popup_recent2, popup.getMenu());
            }
            ;
            popup.setOnMenuItemClickListener(new RecentsMinMenuItemClickListener(this));
            // The popup is shown only if the activity is not finishing.
            if (!holder.activity.isFinishing())
                popup.show();
        }
    }
}

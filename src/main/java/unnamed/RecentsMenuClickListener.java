/*
 * Opens the recently played popup menu (popup_recent1) on click and routes its items to
 * RecentsMenuItemClickListener; when the 'recentsPlayed' setting is true, only a toast is shown
 * instead.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class RecentsMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable holder;

    RecentsMenuClickListener(LayoutInitRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (AndroidActivity.getSettings(holder.activity).getBoolean("recentsPlayed", false))
            AndroidActivity.showToast("Expand the view to show Menu", null);
        else {
            PopupMenu popup = new PopupMenu(holder.activity.getApplicationContext(), v);
            popup.getMenuInflater().inflate(R.menu.popup_recent1, popup.getMenu());
            popup.setOnMenuItemClickListener(new RecentsMenuItemClickListener(this));
            // The popup is not shown once the activity is finishing.
            if (!holder.activity.isFinishing())
                popup.show();
        }
    }
}

/*
 * Opens the folders popup menu when its button is clicked, picks the menu layout from the current
 * state, and hands item clicks to FoldersMenuItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class FoldersMenuClickListener implements View.OnClickListener {
    LayoutInitRunnable holder;

    FoldersMenuClickListener(LayoutInitRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When the 'foldersMin2' setting is 2, no menu is built and only a toast is shown.
        if (AndroidActivity.getSettings(holder.activity).getInt("foldersMin2", 0) == 2)
            AndroidActivity.showToast("Expand the view to show Menu", null);
        else {
            PopupMenu popup = new PopupMenu(holder.activity.getApplicationContext(), v);
            // Layout precedence: exclude mode first, then multi-select, then a visible search box,
            // then the 'isGenres' setting, which chooses between the two folder menus.
            if (AndroidActivity.isExcludeMode(holder.activity))
                popup.getMenuInflater().inflate(R.menu.popup_exclude, popup.getMenu());
            else {
                if (!AndroidActivity.isFoldersMultiSelect(holder.activity)) {
                    if (AndroidActivity.getFoldersSearchBox(holder.activity).getVisibility() == View.VISIBLE)
                        popup.getMenuInflater().inflate(R.menu.popup_tracks1, popup.getMenu());
                    else {
                        if (AndroidActivity.getSettings(holder.activity).getBoolean("isGenres",
                                false))
                            popup.getMenuInflater().inflate(R.menu.popup_folders2, popup.getMenu());
                        else
                            popup.getMenuInflater().inflate(R.menu.popup_folders, popup.getMenu());
                    }
                } else
                    popup.getMenuInflater().inflate(R.menu.popup_multi, popup.getMenu());
            }
            popup.setOnMenuItemClickListener(new FoldersMenuItemClickListener(this));
            // The popup is shown only while the activity is not finishing.
            if (!holder.activity.isFinishing())
                popup.show();
        }
    }
}

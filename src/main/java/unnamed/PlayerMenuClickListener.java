/*
 * Builds a popup menu from R.menu.popup_player, anchored to the clicked view. Item choices go to a
 * PlayerMenuItemListener that holds this listener and reaches the activity through owner.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.R;

class PlayerMenuClickListener implements View.OnClickListener {

    ActivityInitializer owner;

    PlayerMenuClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(owner.activity.getApplicationContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_player, popup.getMenu());
        popup.setOnMenuItemClickListener(new PlayerMenuItemListener(this));
        // The popup is shown only while the activity is not finishing.
        if (!owner.activity.isFinishing()) popup.show();
    }

}

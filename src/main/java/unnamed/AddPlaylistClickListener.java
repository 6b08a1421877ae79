/*
 * Builds and shows a second dialog when a dialog button is clicked, with a single-line text field
 * for a new playlist name. Its Cancel button, OK button and cancel path each go to a package class
 * that holds this listener and reads its activity field. The OK handler gets the same EditText and
 * reads it only when pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class AddPlaylistClickListener implements DialogInterface.OnClickListener {
    AndroidActivity activity;
    public AddPlaylistClickListener(AndroidActivity a)
    {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
                    .create();
            alertDialog.setTitle("Add New Playlist");
            // The text field is built on the static mainActivity context rather than on the
            // activity passed in.
            final EditText input = new EditText(AndroidActivity.mainActivity);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertDialog.setView(input);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelAddPlaylistListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new CreatePlaylistClickListener(this, input));
            alertDialog.setOnCancelListener(new PlaylistDialogCancelListener(this));

            try {
                // The activity is checked again right before show() because showing a window for a
                // finishing activity can fail. Any exception from show or the refresh is
                // swallowed.
                if (!activity.isFinishing()) {
                    alertDialog.show();
                    AndroidActivity.refreshPlaylistView(activity);
                }
            } catch (Exception ex) {
            }
        }
    }


}

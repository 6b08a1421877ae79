/*
 * OK handler for a naming dialog. When pressed it reads the EditText and, if the text is
 * non-empty, passes it to applyFilter, calls refreshPlaylists, shows a created toast and refreshes
 * the playlist view.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class CreateNamedClickListener implements DialogInterface.OnClickListener {
    private AndroidActivity activity;
    private final EditText nameInput;
    public CreateNamedClickListener(AndroidActivity a, EditText e){
        activity = a;
        nameInput = e;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        // Empty input skips every step and shows no message.
        if (!name.isEmpty()) {
            AndroidActivity.applyFilter(activity, name);
            AndroidActivity.refreshPlaylists(activity);
            AndroidActivity.showToast(name + " has been created", null);
            AndroidActivity.refreshPlaylistView(activity);
        }
    }
}

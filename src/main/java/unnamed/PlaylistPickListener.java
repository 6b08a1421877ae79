/*
 * Item handler for a playlist chooser. The clicked item's toString() is passed to playTrackByName
 * with the activity, then the dialog given at construction is cancelled, which runs any cancel
 * listener it has.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class PlaylistPickListener implements AdapterView.OnItemClickListener {
    private AndroidActivity activity;
    private final AlertDialog dialog;

    public PlaylistPickListener(AndroidActivity a, AlertDialog d)
    {
        activity = a;
        dialog = d;
    }
    @Override
    public void onItemClick(AdapterView listview, View row, int position, long rowID) {
        AndroidActivity.playTrackByName(activity, listview.getItemAtPosition(position).toString());
        dialog.cancel();
    }
}

/*
 * Handles the done button of the recents screen by leaving multi-select, without checking whether
 * it was active. Each selection list is replaced by a fresh empty one, the checks are cleared and
 * single choice is restored. In mode 15 the playing row is marked again, ListItemClickListener
 * becomes the item handler so taps play again, and the button is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class ShowListClickListener implements View.OnClickListener {
    /**
     * Package-private because ListItemClickListener reads the activity through it.
     */
    LayoutInitRunnable ref;

    ShowListClickListener(LayoutInitRunnable ref){
        this.ref = ref;
    }


    @Override
    public void onClick(View v) {

        AndroidActivity.setRecentsMultiSelect(ref.activity, false);

        AndroidActivity.setShareTracks(ref.activity, null);
        AndroidActivity.setShareTracks(ref.activity, new ArrayList<HashMap<String, Object>>());
        AndroidActivity.setPendingItems(ref.activity, null);
        AndroidActivity.setPendingItems(ref.activity, new ArrayList<HashMap<String, Object>>());
        AndroidActivity.setRecentsSelection(ref.activity, null);
        AndroidActivity.setRecentsSelection(ref.activity, new ArrayList<String>());
        AndroidActivity.clearListChecks(ref.activity, AndroidActivity.getRecentsListView(ref.activity));
        AndroidActivity.getRecentsListView(ref.activity).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Mode 15 is the one ListItemClickListener sets; the playing row's mark, removed with the
        // checks, is put back only then.
        if (AndroidActivity.getViewMode(ref.activity) == 15)
            AndroidActivity.markPlayingRow(ref.activity, AndroidActivity.getPlayingIndex(ref.activity));
        // A new handler replaces the multi-select one, so a tap plays the row again instead of
        // checking it.
        AndroidActivity.getRecentsListView(ref.activity).setOnItemClickListener(new ListItemClickListener(this));

        AndroidActivity.getRecentsAddedDoneButton(ref.activity).setVisibility(View.GONE);
    }
}

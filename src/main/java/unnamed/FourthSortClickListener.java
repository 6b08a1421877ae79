/*
 * Item handler for the fourth sort list. The clicked position goes to setViewMode2, is named in a
 * toast from sortNames, and is kept under curSort4 in the settings.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class FourthSortClickListener implements AdapterView.OnItemClickListener {
    private AndroidActivity activity;
    private final String [] sortNames;
    public FourthSortClickListener(AndroidActivity a, String[] s)
    {
        activity = a;
        sortNames = s;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        // The editor is replaced on each click, and commit writes synchronously. An out-of-range
        // position throws at the sortNames lookup before anything is saved.
        AndroidActivity.setPrefsEditor(activity, AndroidActivity.getSettings(activity).edit());
        AndroidActivity.setViewMode2(activity, position);
        AndroidActivity.showToast("Sorted into " + sortNames[position], null);
        AndroidActivity.getPrefsEditor(activity).putInt("curSort4", position);
        AndroidActivity.getPrefsEditor(activity).commit();
    }
}

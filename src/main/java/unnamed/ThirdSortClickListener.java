/*
 * Item handler for the third sort list. The clicked position goes to setSortOrder3, is announced
 * in a toast from sortNames, and is persisted under curSort3 in the settings.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class ThirdSortClickListener implements AdapterView.OnItemClickListener {
    private AndroidActivity activity;
    private final String [] sortNames;
    public ThirdSortClickListener(AndroidActivity a, String[] s)
    {
        activity = a;
        sortNames = s;
    }
    @Override
    public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
        // The stored editor is replaced before use. An index outside sortNames throws at the
        // toast, before the preference is written.
        AndroidActivity.setPrefsEditor(activity, AndroidActivity.getSettings(activity).edit());
        AndroidActivity.setSortOrder3(activity, position);
        AndroidActivity.showToast("Sorted into " + sortNames[position], null);
        AndroidActivity.getPrefsEditor(activity).putInt("curSort3", position);
        AndroidActivity.getPrefsEditor(activity).commit();
    }
}

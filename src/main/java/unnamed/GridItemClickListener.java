/*
 * Handles taps on the playlist grid that LayoutInitRunnable wires up, passing the tapped position
 * to AndroidActivity.setLayoutWidth for the shared activity; the row id is not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable list;

    GridItemClickListener(LayoutInitRunnable list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        AndroidActivity.setLayoutWidth(list.activity, i);
    }
}

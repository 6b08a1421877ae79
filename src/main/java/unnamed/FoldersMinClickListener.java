/*
 * On click, passes the foldersMin2 setting to sizeFoldersSection, then posts a FoldersMinRunnable
 * on the root view to run 25 ms later, which calls startTrackAt with 10.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class FoldersMinClickListener implements View.OnClickListener {
  LayoutInitRunnable host;


    FoldersMinClickListener(LayoutInitRunnable host) {
        this.host=host;
    }


    @Override
    public void onClick(View view) {

        AndroidActivity.sizeFoldersSection(host.activity, AndroidActivity.getSettings(host.activity).getInt("foldersMin2", 0));
        AndroidActivity.getRootView(host.activity).postDelayed(new FoldersMinRunnable(this), 25L);

    }

}

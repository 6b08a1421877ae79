/*
 * Filters tracks as the user types in the search field. Each text change replaces the activity's
 * track items with those snapshot entries whose trimmed songTitle starts with the typed text,
 * ignoring case. It then sets a new SongListAdapter, updates the count label, and passes the
 * result count to attachListScroll and the items to scheduleListSelect. The snapshot is not
 * changed, so shorter queries widen the results again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class TracksSearchWatcher implements TextWatcher {
    private TracksMenuItemClickListener menuListener;
    /**
     * Full track list copied when search was opened; only read here.
     */
    private final ArrayList matches;

    TracksSearchWatcher(TracksMenuItemClickListener menuListener, ArrayList matches) {
        this.menuListener = menuListener;
        this.matches = matches;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // The query is read from the field itself rather than from s, and the live track items are
        // replaced with an empty list before matching.
        int textlength = AndroidActivity.getSearchField(menuListener.clickListener.host.activity).getText().length();
        String match = AndroidActivity.getSearchField(menuListener.clickListener.host.activity).getText().toString();
        AndroidActivity.setTrackItems((AndroidActivity) menuListener.clickListener.host.activity, (ArrayList) null);
        AndroidActivity.setTrackItems(menuListener.clickListener.host.activity, new ArrayList());


        // for looping through arraylist<>
        int size = matches.size();
        for (int i = 0; i < size; i++) {
            // Prefix test example: typed text "lo" (length 2) keeps "Love" because "Lo" equals
            // "lo" ignoring case, and skips "L", which is shorter than 2. An empty query keeps
            // every track.
            String text1 = ((HashMap)matches.get(i)).get("songTitle").toString().trim();

                    if (text1!=null&&textlength <= text1.length()) {

                        if (match.equalsIgnoreCase(text1.substring(0, textlength))) {

                            AndroidActivity.getTrackItems(menuListener.clickListener.host.activity).add(((HashMap)matches.get(i)));
                        }
                    }
        }
        // A new adapter over the rebuilt list is set on each change.
        AndroidActivity.getTracksList(menuListener.clickListener.host.activity).setAdapter(new SongListAdapter(menuListener.clickListener.host.activity, AndroidActivity.getTrackItems(menuListener.clickListener.host.activity)));

        int results = AndroidActivity.getTrackItems(menuListener.clickListener.host.activity).size();
        AndroidActivity.getTracksCountText(menuListener.clickListener.host.activity).setText(results+"");
        // The result count computed above is passed on, so attachListScroll sees the filtered size
        // rather than the snapshot's size.
        AndroidActivity.attachListScroll(menuListener.clickListener.host.activity, AndroidActivity.getTracksList(menuListener.clickListener.host.activity), AndroidActivity.getTracksListPanel(menuListener.clickListener.host.activity), results);
        AndroidActivity.scheduleListSelect(menuListener.clickListener.host.activity,AndroidActivity.getTrackItems(menuListener.clickListener.host.activity), AndroidActivity.getTracksList(menuListener.clickListener.host.activity));


    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

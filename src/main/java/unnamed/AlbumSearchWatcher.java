/*
 * Filters the artist list as the user types. On each text change it rebuilds the activity's artist
 * list from the copy given at construction, keeping entries whose trimmed 'artistArtist' value
 * starts with the search text, ignoring case. It then shows the result in a new ArtistAdapter and
 * updates the count label.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class AlbumSearchWatcher implements TextWatcher {
    /**
     * The copy taken when search began; it is only read here, so each keystroke filters the full
     * original set.
     */
    private final ArrayList<HashMap<String, String>> albums;
    private AlbumMenuClickListener host;

    AlbumSearchWatcher(AlbumMenuClickListener host, ArrayList<HashMap<String, String>> map) {
        this.host = host;
        albums = map;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the search box itself, not from the callback's arguments, so the
        // whole text is matched each time.
        int textLength = AndroidActivity.getArtistsSearchBox(host.host.host.activity).getText().length();
        String text = AndroidActivity.getArtistsSearchBox(host.host.host.activity).getText().toString();
        AndroidActivity.setArtists(host.host.host.activity, null);
        AndroidActivity.setArtists(host.host.host.activity, new ArrayList<HashMap<String, String>>());
        int max = albums.size();
        for (int i = 0; i < max; i++) {
            // Prefix test: with text "be", "Beatles" is kept because its first 2 characters "Be"
            // equal "be" ignoring case. A value shorter than the text, such as "B", is skipped by
            // the length check before subSequence is reached. With an empty box every entry is
            // kept, because the empty prefix matches all.
            String value = albums.get(i).get("artistArtist").toString().trim();
            if ((value != null) && (textLength <= value.length())) {
                if (text.equalsIgnoreCase((String) value.subSequence(0, textLength)))
                    AndroidActivity.getArtistsAsStrings(host.host.host.activity).add(albums.get(i));
            }
        }
        // A new adapter is set on every keystroke, so the grid shows the list that was just
        // rebuilt.
        AndroidActivity.getArtistsGrid(host.host.host.activity).setAdapter(new ArtistAdapter(host.host.host.activity, AndroidActivity.getArtistsAsStrings(host.host.host.activity)));
        AndroidActivity.getArtistsCountText(host.host.host.activity).setText(AndroidActivity.getArtistsAsStrings(host.host.host.activity).size() + "");
        // In view mode 3 with a non-empty list order, the list order is reset to empty lists.
        if ((AndroidActivity.getViewMode(host.host.host.activity) == 3) && (!AndroidActivity.getListOrder(host.host.host.activity).isEmpty())) {
            AndroidActivity.setListOrder(host.host.host.activity, (ArrayList<String>) null);
            AndroidActivity.setListOrder(host.host.host.activity, null);
            AndroidActivity.setListOrder(host.host.host.activity, new ArrayList<String>());
            AndroidActivity.setListOrder(host.host.host.activity, new ArrayList<HashMap<String, String>>());
        }
    }
}

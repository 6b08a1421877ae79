/*
 * Filters albums as the user types in the album search field. Each text change rebuilds the
 * activity's albums list from the snapshot given at construction, keeping entries whose trimmed
 * albumAlbum value starts with the typed text, ignoring case. It then puts a new adapter on the
 * grid and updates the count label. The snapshot itself is never changed here, so shorter queries
 * widen the results again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;

class AlbumsSearchWatcher implements TextWatcher {
    private AlbumsMenuItemClickListener menuListener;
    /**
     * Full album list copied when search was opened; only read here.
     */
    private final ArrayList matches;

    AlbumsSearchWatcher(AlbumsMenuItemClickListener menuListener, ArrayList matches) {
        this.menuListener = menuListener;
        this.matches = matches;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The query is read from the field itself rather than from s, and the live albums list is
        // replaced with an empty one before matching.
        int textlength = AndroidActivity.getAlbumSearchField(menuListener.clickListener.host.activity).getText().length();
        String match = AndroidActivity.getAlbumSearchField(menuListener.clickListener.host.activity).getText().toString();
        AndroidActivity.setAlbums(menuListener.clickListener.host.activity, null);
        AndroidActivity.setAlbums(menuListener.clickListener.host.activity, new ArrayList());


        // for looping through arraylist<>
        int size = matches.size();
        for (int i = 0; i < size; i++) {
            // Prefix test example: typed text "ab" (length 2) keeps "Abbey", since "Ab" equals
            // "ab" ignoring case, and skips "A", whose length 1 is below 2. An empty query has
            // length 0 and keeps every album.
            String text1 = ((HashMap)matches.get(i)).get("albumAlbum").toString().trim();

            if (text1!=null&&textlength <= text1.length()) {

                if (match.equalsIgnoreCase(text1.substring(0, textlength))) {

                    AndroidActivity.getAlbums(menuListener.clickListener.host.activity).add(((HashMap)matches.get(i)));
                }
            }
        }
        // A new AlbumAdapter over the rebuilt list is set on each change.
        AndroidActivity.getAlbumsGrid(menuListener.clickListener.host.activity).setAdapter(new AlbumAdapter(menuListener.clickListener.host.activity, AndroidActivity.getAlbums(menuListener.clickListener.host.activity)));

        int results = AndroidActivity.getAlbums(menuListener.clickListener.host.activity).size();
        AndroidActivity.getAlbumsCountText(menuListener.clickListener.host.activity).setText(results+"");

        //sub album

        if(AndroidActivity.getViewMode(menuListener.clickListener.host.activity)==2&&!AndroidActivity.getListOrder(menuListener.clickListener.host.activity).isEmpty()) {

            // In view mode 2, a non-empty list order is replaced with a fresh empty list.
            AndroidActivity.setListOrder((AndroidActivity) menuListener.clickListener.host.activity, (ArrayList) null);
            AndroidActivity.setListOrder(menuListener.clickListener.host.activity, new ArrayList());

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Responds to a tap on an artist by loading that artist's albums into the album grid. It first
 * stores the artist name in the shared field that ArtistAlbumClickListener later queries by, then
 * closes an open artist search. Next it queries MediaStore for the artist's albums, ordered by
 * latest year, and appends one map per distinct album name to the shared album list. Finally it
 * swaps the artist grid for the album grid with a new adapter and records the album level (2) in
 * browse history. The keys written here (albumID, albumAlbum, albumYear) are the ones the album
 * tap handler reads back.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable ref;

    ArtistItemClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
        AndroidActivity.setArtist(ref.activity, (String) AndroidActivity.getArtists(ref.activity).get(position).get("artistArtist"));

        if (AndroidActivity.getArtist(ref.activity) != null) {
            // Upper-casing with a fixed English locale keeps the header text the same whatever the
            // device locale is.
            AndroidActivity.getArtistNameText(ref.activity).setText(AndroidActivity.getArtist(ref.activity).toUpperCase(Locale.ENGLISH));
        }
        // An open search is reset and hidden along with its done button before the album view
        // appears.
        if (AndroidActivity.getArtistsSearchBox(ref.activity).getVisibility() == View.VISIBLE) {
            AndroidActivity.resetSearch(ref.activity);
            AndroidActivity.getArtistsSearchBox(ref.activity).setVisibility(View.GONE);

            AndroidActivity.getArtistsDoneButton(ref.activity).setVisibility(View.GONE);
        }

        Cursor cursor = null;
        String[] projection = { "artist", "_id", "numsongs_by_artist", "maxyear", "album" };
        try {
            // The albums come from the artist's own album URI, keyed by the artist's ID and sorted
            // ascending by maxyear. A failed query leaves the cursor null, and an empty album grid
            // is still shown.
            cursor = ref.activity.getContentResolver().query(
                    MediaStore.Audio.Artists.Albums.getContentUri("external", (Long) AndroidActivity.getArtists(ref.activity).get(position).get("artistID")),
                    projection, null, null, "maxyear");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            String album;
            String artist;
            HashMap<String, Object> song;
            List<String> albumList = new ArrayList<>();

            while (cursor.moveToNext()) {
                song = new HashMap<>();
                Long albumId = cursor.getLong(cursor.getColumnIndex("_id"));
                album = cursor.getString(cursor.getColumnIndex("album"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                String year = cursor.getString(cursor.getColumnIndex("maxyear"));
                // numsongs_by_artist counts this artist's songs on the album, which can be fewer
                // than the album's full track count.
                Integer songCount = cursor.getInt(cursor.getColumnIndex("numsongs_by_artist"));

                // one entry per album name
                if (!albumList.contains(album)) {
                    // The check is a linear scan of the names. If two rows share a name, such as
                    // two "Greatest Hits" with different IDs, only the first one is kept, which is
                    // the one with the earlier maxyear; at most one null name is kept.
                    albumList.add(album);

                    song.put("albumID", albumId);
                    song.put("albumAlbum", album);
                    song.put("albumArtist", artist);
                    song.put("albumYear", year);
                    song.put("albumTracks", songCount);
                    // The shared list is appended to and not cleared in this method.
                    AndroidActivity.getArtistAlbums(ref.activity).add(song);
                }
            }
            cursor.close();
        }

        // The track panel is hidden too, so a view left open from a previous album does not show
        // over the album grid.
        AndroidActivity.getArtistsGrid(ref.activity).setVisibility(View.GONE);
        AndroidActivity.getArtistTracksPanel(ref.activity).setVisibility(View.GONE);
        AndroidActivity.getArtistAlbumsGrid(ref.activity).setVisibility(View.VISIBLE);

        ArtistAlbumAdapter artistAlbumAdapter = new ArtistAlbumAdapter(ref.activity, AndroidActivity.getArtistAlbums(ref.activity));
        AndroidActivity.getArtistAlbumsGrid(ref.activity).setAdapter(artistAlbumAdapter);

        // The level 2 goes into the first of slots 0 to 2 that still holds -1; if none does, slot
        // 3 is overwritten.
        ref.activity.currentBrowseMode = AndroidActivity.getAlbumTrackMode(ref.activity);
        // record the album level in the first free history slot
        if (ref.activity.browseHistory[0] == -1)
            ref.activity.browseHistory[0] = 2;
        else if (ref.activity.browseHistory[1] == -1)
            ref.activity.browseHistory[1] = 2;
        else if (ref.activity.browseHistory[2] == -1)
            ref.activity.browseHistory[2] = 2;
        else ref.activity.browseHistory[3] = 2;
    }
}

/*
 * Responds to a tap on an album in the artist's album grid by building that album's track list and
 * switching the artist screen to the track view. It queries MediaStore for every audio row by the
 * current artist, sorted by track, and keeps only the rows for the tapped album. Each kept row
 * becomes a song map appended to the activity's shared artist-track list. The method then swaps
 * the album grid for the track panel, records the track level in browse history, and fills the
 * header with the count and total time, year, genre and art. It reads the artist name and the
 * album list that ArtistItemClickListener stores, so that handler must run first.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.io.IOException;
import java.util.HashMap;

class ArtistAlbumClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the runnable whose activity field gives access to every shared list, view and flag
     * this handler touches.
     */
    private LayoutInitRunnable ref;

    ArtistAlbumClickListener(LayoutInitRunnable ref) {
        this.ref = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the album list that ArtistItemClickListener fills, so the grid's
        // adapter must present that same list in the same order.
        HashMap<String, Object> albumMap = AndroidActivity.getArtistAlbums(ref.activity).get(position);
        String thisAlbum = (String) albumMap.get("albumAlbum");
        AndroidActivity.getArtistAlbumTitleText(ref.activity).setText(thisAlbum);

        // albumID was stored as a Long, so the cast holds; a map without that key would unbox null
        // and throw here.
        Uri albumArt = ContentUris.withAppendedId(ref.activity.albumArtUri, (Long) albumMap.get("albumID"));

        String[] projection = {"title", "artist", "album", "_data", "duration", "album_id", "_size", "year", "track", "date_added"};
        // The query filters by artist only; the loop below does the album match row by row.
        String[] selectionArgs = {AndroidActivity.getArtist(ref.activity)};
        Cursor cursor = null;
        try {
            // A failed query is logged and leaves the cursor null, so no tracks are added, but the
            // screen still switches to the track view.
            cursor = ref.activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, "artist=?", selectionArgs, "track");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Running sum of the raw durations of the kept rows, shown in the header as the album's
        // total time.
        Long totalPlaytime = 0L;
        if (cursor != null) {
            String album;
            String dataStr;
            String title;
            String artist;
            Long duration;
            String duration2;
            Long albumId;
            Long songSize;
            String songNo;
            String songYear;
            String dateAdded;
            HashMap<String, Object> song;

            while (cursor.moveToNext()) {
                album = cursor.getString(cursor.getColumnIndex("album"));
                // The match is exact and case-sensitive; rows whose album is null are kept and
                // labelled with the tapped album's name.
                if (album != null && !album.equals(thisAlbum)) continue;

                song = new HashMap<>();

                dataStr = cursor.getString(cursor.getColumnIndex("_data"));
                albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                duration = cursor.getLong(cursor.getColumnIndex("duration"));
                duration2 = AndroidActivity.formatDuration(ref.activity, duration);
                totalPlaytime += duration;
                songSize = cursor.getLong(cursor.getColumnIndex("_size"));
                songYear = cursor.getString(cursor.getColumnIndex("year"));
                songNo = cursor.getString(cursor.getColumnIndex("track"));
                dateAdded = cursor.getString(cursor.getColumnIndex("date_added"));

                // four-digit track numbers carry the disc number in front
                if (songNo == null || songNo.equals("0"))
                    songNo = "- -";
                else if (songNo.length() == 4)
                    songNo = songNo.substring(2);

                // With the disc number stripped, "2013" is stored as "13", a missing or "0" track
                // shows as "- -", and other lengths such as "7" or "105" stay unchanged.
                song.put("songSize", songSize);
                song.put("songYear", songYear);
                song.put("songPath", dataStr);
                // songID holds the row's album_id, not an ID of the track itself.
                song.put("songID", albumId);
                song.put("songTitle", title);
                song.put("songArtist", artist);
                song.put("songAlbum", thisAlbum);
                // Only the formatted duration is stored; the raw value is used just for the total.
                song.put("songDuration", duration2);
                song.put("songNo", songNo);
                song.put("songAdded", dateAdded);

                // Nothing in this method clears the shared list, so any entries already in it stay
                // ahead of these and count in the header.
                AndroidActivity.getArtistTracks(ref.activity).add(song);
            }
            cursor.close();
        }

        AndroidActivity.getArtistAlbumsGrid(ref.activity).setVisibility(View.GONE);
        AndroidActivity.getArtistTracksPanel(ref.activity).setVisibility(View.VISIBLE);
        AndroidActivity.getTrackGrid(ref.activity).setVisibility(View.VISIBLE);

        // The adapter wraps the same shared list that SongListItemClickListener indexes by
        // position when a track is tapped.
        ArtistSongsAdapter artistSongsAdapter = new ArtistSongsAdapter(ref.activity, AndroidActivity.getArtistTracks(ref.activity));
        AndroidActivity.getTrackGrid(ref.activity).setAdapter(artistSongsAdapter);

        // After the browse mode is set, the level 3 goes into the first of slots 0 to 2 that still
        // holds -1; if none does, slot 3 is overwritten whatever it holds.
        ref.activity.currentBrowseMode = AndroidActivity.getTrackBrowseMode(ref.activity);
        // record the track level in the first free history slot
        if (ref.activity.browseHistory[0] == -1) ref.activity.browseHistory[0] = 3;
        else if (ref.activity.browseHistory[1] == -1) ref.activity.browseHistory[1] = 3;
        else if (ref.activity.browseHistory[2] == -1) ref.activity.browseHistory[2] = 3;
        else ref.activity.browseHistory[3] = 3;

        int count = AndroidActivity.getArtistTracks(ref.activity).size();
        // The count is the whole list size. For example, 12 tracks give "12 / " followed by the
        // formatted sum of their durations.
        AndroidActivity.getArtistAlbumCountView(ref.activity).setText(count + " / " + AndroidActivity.formatDuration(ref.activity, totalPlaytime));

        // albumYear holds the maxyear string from the album query, so the CharSequence cast holds;
        // a null year shows the dashed placeholder.
        Object thisYear = albumMap.get("albumYear");
        if (thisYear != null) {
            AndroidActivity.getArtistAlbumYearView(ref.activity).setText((CharSequence) thisYear);
        } else {
            AndroidActivity.getArtistAlbumYearView(ref.activity).setText("- - - -");
        }

        String metadata = null;
        // The genre is read from the first track's file. With an empty list, get(0) throws, the
        // catch logs it, and the genre falls back to the placeholder.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource((String) AndroidActivity.getArtistTracks(ref.activity).get(0).get("songPath"));
            metadata = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // release is declared to throw IOException, so it needs its own try block, separate
            // from the read above.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (metadata != null) {
            // A genre with any digit in it, such as "(13)" or "Rock 2", is replaced by the
            // placeholder; "Rock" is shown as it is.
            if (!metadata.matches(".*\\d+.*"))
                AndroidActivity.getArtistAlbumGenreText(ref.activity).setText(metadata);
            else AndroidActivity.getArtistAlbumGenreText(ref.activity).setText("- - - -");
        } else {
            AndroidActivity.getArtistAlbumGenreText(ref.activity).setText("- - - -");
        }

        // Both Glide caches are off, so the art is fetched from the album-art URI on every tap;
        // the placeholder drawable shows while it loads.
        Glide.with(ref.activity.getApplicationContext())
                .load(albumArt)
                .placeholder(R.drawable.adele)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(AndroidActivity.getArtistAlbumArt(ref.activity));

        // The scroll helper gets the track count computed above, so it sees the same size as the
        // adapter.
        AndroidActivity.attachRelativeGridScroll(ref.activity, AndroidActivity.getTrackGrid(ref.activity), AndroidActivity.getArtistTracksGridPanel(ref.activity), count);
        AndroidActivity.scheduleListSelect(ref.activity, AndroidActivity.getArtistTracks(ref.activity), AndroidActivity.getTrackGrid(ref.activity));
    }
}

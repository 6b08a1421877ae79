/*
 * Handles a tap on an album row. It fills the album header from the tapped album's map and hides
 * the album grid and search bar. It then queries MediaStore for that album's audio rows and
 * appends each row as a map to the activity's album track list, which a new AlbumSongAdapter
 * displays. After that it fills the count, year, genre and cover views and hands the list to the
 * activity's scroll and selection helpers. All state lives on the activity reached through the
 * LayoutInitRunnable, so the album list must already hold an entry at the tapped position.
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

/**
 * The map keys are fixed strings shared with the adapters and the other listeners, so a key must
 * be spelled the same on both sides; the unchecked suppression covers the casts from Object
 * values.
 */
@SuppressWarnings("unchecked") class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private LayoutInitRunnable context;

    AlbumItemClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes the activity's album list directly, so that list must be in the same
        // order as the rows on screen.
        HashMap<String,Object> selectedAlbum = AndroidActivity.getAlbums(context.activity).get(position);
        String strTrack = (String) selectedAlbum.get("albumAlbum");
        AndroidActivity.getAlbumTitleView(context.activity).setText(strTrack);
        String strArtist2 = (String) selectedAlbum.get("albumArtist");

        // A null artist leaves the previous artist text in place; any other artist is shown
        // upper-cased with the English locale, so casing does not depend on the device language.
        if (strArtist2 != null) AndroidActivity.getAlbumArtistView(context.activity).setText(strArtist2.toUpperCase(java.util.Locale.ENGLISH));

        Long albumID2 = (Long)selectedAlbum.get("albumID");
        // The album id stored under albumID is appended to the activity's album art base URI, so
        // id 42 gives that base followed by /42.
        Uri tempAlbumArtUri = ContentUris.withAppendedId(context.activity.albumArtUri, albumID2);

        // If the detail panel is already open from an earlier album, it and the header are hidden
        // and the track list is cleared; otherwise the rows from the query below are added to
        // whatever the list already holds.
        if (AndroidActivity.getAlbumDetailView(context.activity).getVisibility() == View.VISIBLE) {
                AndroidActivity.getAlbumDetailView(context.activity).setVisibility(View.GONE);
                AndroidActivity.getAlbumHeaderView(context.activity).setVisibility(View.GONE);
                AndroidActivity.clearAlbumTracks(context.activity);
        }

        AndroidActivity.getAlbumsSearchBar(context.activity).setVisibility(View.GONE);
        AndroidActivity.getAlbumsPanel(context.activity).setVisibility(View.GONE);
        AndroidActivity.getAlbumTracksPanel(context.activity).setVisibility(View.VISIBLE);
        AndroidActivity.getAlbumListView(context.activity).setVisibility(View.VISIBLE);

        // Rows are matched on the album title text alone and ordered by TRACK. The projection must
        // name every column the loop reads, because getColumnIndex looks them up.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATE_ADDED};
        String[] selectionArgs = {strTrack};
        String sortOrder = MediaStore.Audio.Media.TRACK;
        String selection = MediaStore.Audio.Media.ALBUM + "=?";

        Cursor cursor; String songTime = null; Long totalDuration = 0L;
        // A failing query is logged and treated as no rows, so the detail view opens with an empty
        // list.
        try {
            cursor = context.activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            cursor = null;
            e.printStackTrace();
        }

            if(cursor != null) {
                while (cursor.moveToNext()) {
                    HashMap<String, Object> songList = new HashMap<>();

                    String songPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // The album id, not a per-song id, is what gets stored under songID.
                    Long songID = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String songTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artistStr = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    Long songDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // songTime is overwritten on each row, so each map gets its own row's
                    // formatted duration, while totalDuration keeps the running sum for the
                    // header.
                    songTime = AndroidActivity.formatDuration(context.activity, songDuration);
                    totalDuration += songDuration;
                    Long songSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    String songYear = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR));
                    String songNo = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TRACK));
                    String songAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));

                    // A null or 0 track number becomes a placeholder, and a four-character value
                    // keeps its last two characters, so 1003 becomes 03; any other value is kept
                    // as it is.
                    if (songNo == null || songNo.equals("0")) songNo = "- -";
                    else if (songNo.length() == 4) songNo = songNo.substring(2);

                    songList.put("songSize", songSize);
                    songList.put("songYear", songYear);
                    songList.put("songPath", songPath);
                    songList.put("songID", songID);
                    songList.put("songTitle", songTitle);
                    songList.put("songArtist", artistStr);
                    // The tapped album's title is stored under songAlbum; it equals each row's
                    // ALBUM value because the selection matched on it.
                    songList.put("songAlbum", strTrack);
                    songList.put("songDuration", songTime);
                    songList.put("songNo", songNo);
                    songList.put("songAdded", songAdded);

                    AndroidActivity.getAlbumTracks(context.activity).add(songList);
                }
                cursor.close();
            }

        // The adapter is built only after the loop, so it is bound to the filled list.
        final AlbumSongAdapter timeAdapter = new AlbumSongAdapter(context.activity, AndroidActivity.getAlbumTracks(context.activity));

        AndroidActivity.getAlbumListView(context.activity).setAdapter(timeAdapter);

        // The current tab is recorded first. Then the first of slots 0 to 2 in cachedValues that
        // still holds -1 is set to 1, and slot 3 is set when none does; with {1, -1, -1, -1}, slot
        // 1 becomes 1.
        context.activity.currentIndex2 = AndroidActivity.getCurrentTab(context.activity);
        if (context.activity.cachedValues[0] == -1) context.activity.cachedValues[0] = 1;
        else if (context.activity.cachedValues[1] == -1) context.activity.cachedValues[1] = 1;
        else if (context.activity.cachedValues[2] == -1) context.activity.cachedValues[2] = 1;
        else context.activity.cachedValues[3] = 1;

        final int songCount = AndroidActivity.getAlbumTracks(context.activity).size();
        // The header shows the track count, a slash and the summed duration, so 12 tracks show "12
        // / " followed by the formatted total.
        AndroidActivity.getAlbumCountView(context.activity).setText(songCount + " / " + AndroidActivity.formatDuration(context.activity, totalDuration));

        // A present year is cast to CharSequence and shown; a missing one shows a dash
        // placeholder.
        Object year = selectedAlbum.get("albumYear");
        if (year != null) AndroidActivity.getAlbumYearView(context.activity).setText((CharSequence) year);
        else AndroidActivity.getAlbumYearView(context.activity).setText("- - - -");

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String genre;

        // The genre is read from the first track's file only. With an empty list, get(0) throws,
        // and that exception is caught and treated as no genre.
        try {
            mmr.setDataSource((String) AndroidActivity.getAlbumTracks(context.activity).get(0).get("songPath"));
            genre = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
        } catch (Exception e) { genre = null; e.printStackTrace(); }
        // release runs whether or not reading succeeded, and its checked IOException is only
        // logged.
        try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }

        if (genre != null) {
            // A genre that contains any digit is replaced by the placeholder, as is a missing one,
            // so only purely textual genres are shown.
            if (!genre.matches(".*\\d+.*")) AndroidActivity.getAlbumGenreView(context.activity).setText(genre);
            else AndroidActivity.getAlbumGenreView(context.activity).setText("- - - -");
        } else AndroidActivity.getAlbumGenreView(context.activity).setText("- - - -");

        // Both Glide caches are skipped, so each open reads the art again, with the bundled
        // drawable shown while it loads.
        Glide.with(context.activity.getApplicationContext()).load(tempAlbumArtUri).placeholder(R.drawable.adele)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(AndroidActivity.getAlbumArtImageView(context.activity));

        // These helpers run last, after the adapter is set and songCount is known.
        AndroidActivity.attachListScroll(context.activity, AndroidActivity.getAlbumListView(context.activity), AndroidActivity.getAlbumTracksListPanel(context.activity), songCount);
        AndroidActivity.scheduleListSelect(context.activity, AndroidActivity.getAlbumTracks(context.activity), AndroidActivity.getAlbumListView(context.activity));

    }
}

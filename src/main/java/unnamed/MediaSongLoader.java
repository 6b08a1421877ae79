/*
 * Reads music entries from the device's external audio MediaStore and turns each row into a map of
 * song fields under string keys such as "songTitle", "songPath" and "songDuration". loadSongs
 * walks the query result forward and loadSongsReversed walks it backward. Both append to the same
 * songs list and return it. loadRecentSongs keeps a separate list of tracks added in the last
 * fourteen days, newest-last rows first, capped at 24. The three loaders share one row-to-map
 * conversion, and each calls formatDuration to turn millisecond durations into dotted text.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaSongLoader {
    /**
     * Filled by both loadSongs and loadSongsReversed and never cleared, so every call appends
     * another full pass of rows to the list it returns.
     */
    private ArrayList songs    = new ArrayList();
    /**
     * Filled only by loadRecentSongs; like songs, it keeps its entries between calls.
     */
    private ArrayList recentSongs    = new ArrayList();
    /**
     * Passed as the sort argument of the query in loadSongs and loadSongsReversed; null lets the
     * provider use its default order.
     */
    private String    sortOrder= null;

    public MediaSongLoader( String sortOrder ) {
        this.sortOrder = sortOrder;
    }

    /**
     * Converts milliseconds to whole seconds, truncating, then builds "min.sec" or "hrs.min.sec".
     * Only seconds are zero-padded: 185000 ms gives 185 s, which becomes "3.05"; 3725000 ms gives
     * 3725 s, with hours 1, minutes 62 % 60 = 2 and seconds "05", which becomes "1.2.05". A null
     * input returns null.
     */
    private String formatDuration(Long duration) {
        String time = null;
        if(duration != null) {
            duration /= 1000;
            String sec = (duration % 60) < 10 ? "0"+(duration % 60) : (duration % 60) + "";
            String min = ((duration  /  60) % 60) + "";
            String hrs = (duration / 3600) + "";

            // The hour part appears only when the length is at least 3600 s; minutes are taken
            // modulo 60 so they roll into hours.
            if((duration / 3600)>0)
                time = hrs + "." + min + "." + sec;
            else
                time = min + "." + sec;
        }
        return time;
    }

    /**
     * Each row becomes one HashMap; the ALBUM_ID column is stored under the "songID" key. If the
     * query throws or returns null, the list is returned unchanged.
     */
    public ArrayList loadSongs( Context context ) {
        ContentResolver resolver = context.getContentResolver();
        String[] cursor_cols = new String[] {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DATE_ADDED
        };

        Cursor cur = null;
        try {
            // Selects only rows whose is_music flag is non-zero from external storage; a failure
            // is printed and leaves cur null.
            cur = resolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, "is_music != 0", null, sortOrder);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(cur != null) {
        	while(cur.moveToNext()) {
        		Map item = new HashMap();
                
        		String path     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATA        ) );
        		String title    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TITLE       ) );        				
        		String artist   = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ARTIST      ) );
                String album    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ALBUM       ) );
                String duration = this.formatDuration( cur.getLong( cur.getColumnIndex( MediaStore.Audio.Media.DURATION    ) ) );
                Long   song_id  = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.ALBUM_ID    ) );
                Long   size     = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.SIZE        ) );
                String year     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.YEAR        ) );
                String track    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TRACK       ) );
                String added    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATE_ADDED  ) );
                
                // A missing or "0" track number becomes the placeholder "- -". A four-character
                // value keeps its last two characters, so "1005" gives "05". Any other value is
                // kept as stored.
                if(track != null && !track.equals("0")) {
                	if(track.length() == 4)
                		track = track.substring(2);
                } else 
                	track = "- -";
                
                item.put("songSize", size);
                item.put("songYear", year);
                item.put("songPath", path);
                item.put("songID", song_id);
                item.put("songTitle", title);
                item.put("songArtist", artist);
                item.put("songAlbum", album);
                item.put("songDuration", duration);
                item.put("songNo", track);
                item.put("songAdded", added);
                this.songs.add(item);            
            }
            // Closed only after the loop has read every row, since the maps hold copies of the
            // values and no longer need the cursor.
            cur.close();
        }
        
        return this.songs;
    }
    
    /**
     * Same query and row conversion as loadSongs, but the rows are visited from last to first, so
     * the chosen sort order comes out reversed. The results go into the same songs list.
     */
    public ArrayList loadSongsReversed( Context context ) {
        ContentResolver resolver = context.getContentResolver();
        String[] cursor_cols = new String[] {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DATE_ADDED
        };

        Cursor cur = null;
        try {
            cur = resolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, "is_music != 0", null, sortOrder);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(cur != null) {
        	// Moving to index getCount(), one past the last row, lets the first moveToPrevious
        	// land on the final row. The loop then runs down to row 0.
        	cur.moveToPosition(cur.getCount());
        	while(cur.moveToPrevious()) {
        		Map item = new HashMap();
                
        		String path     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATA        ) );
        		String title    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TITLE       ) );        				
        		String artist   = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ARTIST      ) );
                String album    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ALBUM       ) );
                String duration = this.formatDuration( cur.getLong( cur.getColumnIndex( MediaStore.Audio.Media.DURATION    ) ) );
                Long   song_id  = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.ALBUM_ID    ) );
                Long   size     = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.SIZE        ) );
                String year     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.YEAR        ) );
                String track    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TRACK       ) );
                String added    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATE_ADDED  ) );
                
                if(track != null && !track.equals("0")) {
                	if(track.length() == 4)
                		track = track.substring(2);
                } else 
                	track = "- -";
                
                item.put("songSize", size);
                item.put("songYear", year);
                item.put("songPath", path);
                item.put("songID", song_id);
                item.put("songTitle", title);
                item.put("songArtist", artist);
                item.put("songAlbum", album);
                item.put("songDuration", duration);
                item.put("songNo", track);
                item.put("songAdded", added);
                this.songs.add(item);            
            }
            cur.close();
        }
        
        return this.songs;
    }
    
    /**
     * Returns at most 24 recently added songs, walking the result from its last row backward. No
     * sort order is given, so "last" follows the provider's default ordering.
     */
    public ArrayList loadRecentSongs( Context context ) {
    	ContentResolver resolver = context.getContentResolver();
        String[] cursor_cols = new String[] {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DATE_ADDED
        };
        
        // 7 * 2 * 24 * 60 * 60 = 1,209,600 seconds, which is fourteen days despite the variable's
        // name.
        Long weekOfSeconds = (long) 7 * 2 * 24 * 60 * 60;
        // Despite its name, this local string is the selection clause, not a sort order; it hides
        // the field of the same name. DATE_ADDED is in seconds, so the current time in
        // milliseconds is divided by 1000 before the window is subtracted.
        String sortOrder = "date_added>"+((System.currentTimeMillis()/1000)-weekOfSeconds);
        Cursor cur = null;
        try {
            // The selection replaces the is_music filter used by the other loaders, so recently
            // added non-music audio is also returned.
            cur = resolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, sortOrder, null, null);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(cur != null) {
        	cur.moveToPosition(cur.getCount());
        	while(cur.moveToPrevious()) {
        		Map item = new HashMap();
                
        		String path     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATA        ) );
        		String title    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TITLE       ) );        				
        		String artist   = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ARTIST      ) );
                String album    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.ALBUM       ) );
                String duration = this.formatDuration( cur.getLong( cur.getColumnIndex( MediaStore.Audio.Media.DURATION    ) ) );
                Long   song_id  = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.ALBUM_ID    ) );
                Long   size     = cur.getLong(      cur.getColumnIndex( MediaStore.Audio.Media.SIZE        ) );
                String year     = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.YEAR        ) );
                String track    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.TRACK       ) );
                String added    = cur.getString(    cur.getColumnIndex( MediaStore.Audio.Media.DATE_ADDED  ) );
                
                if(track != null && !track.equals("0")) {
                	if(track.length() == 4)
                		track = track.substring(2);
                } else 
                	track = "- -";
                
                item.put("songSize", size);
                item.put("songYear", year);
                item.put("songPath", path);
                item.put("songID", song_id);
                item.put("songTitle", title);
                item.put("songArtist", artist);
                item.put("songAlbum", album);
                item.put("songDuration", duration);
                item.put("songNo", track);
                item.put("songAdded", added);
                this.recentSongs.add(item);
                // Stops once the list holds exactly 24 entries; the cursor is still closed below
                // after the break.
                if(this.recentSongs.size()==24)
                	break;
            }
            cur.close();
        }
        
        return this.recentSongs;
    }
}

// Stand-in for the device's media library (MediaStore), used by the start and tests only; never in the app's manifest.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Answers content://media/&lt;volume&gt;/audio/... with MediaStore's column names from an in-memory
 * SQLite database: songs (media), albums, artists, an artist's albums, genres and their members,
 * playlists and their members. Album art (albumart/&lt;id&gt;) has no files, so openFile throws
 * FileNotFoundException (ContentProvider's default) and the app shows its placeholder.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String AUDIO_COLS = "_data, title, title_key, duration, _size, year, track, date_added, is_music, "
            + "artist_id, artist, artist_key, album_id, album, album_key, genre_id, genre";

    private static final String[] SCHEMA = {
        "CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT)",
        "CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist_id INTEGER)",
        "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)",
        "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, duration INTEGER, _size INTEGER, year INTEGER,"
                + " track INTEGER, date_added INTEGER, is_music INTEGER, artist_id INTEGER, album_id INTEGER, genre_id INTEGER)",
        "CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT,"
                + " date_added INTEGER DEFAULT (strftime('%s','now')), date_modified INTEGER DEFAULT (strftime('%s','now')))",
        "CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)",
        "CREATE TRIGGER playlist_cleanup AFTER DELETE ON playlists BEGIN DELETE FROM playlist_members WHERE playlist_id = old._id; END",
        "CREATE VIEW audio_meta AS SELECT au.*, lower(au.title) AS title_key, ar.artist, lower(ar.artist) AS artist_key,"
                + " al.album, lower(al.album) AS album_key, g.name AS genre FROM audio au JOIN artists ar ON ar._id = au.artist_id"
                + " JOIN albums al ON al._id = au.album_id LEFT JOIN genres g ON g._id = au.genre_id",
        "CREATE VIEW album_info AS SELECT al._id, al._id AS album_id, al.album, lower(al.album) AS album_key, al.artist_id, ar.artist,"
                + " lower(ar.artist) AS artist_key, COUNT(au._id) AS numsongs, MIN(au.year) AS minyear, MAX(au.year) AS maxyear,"
                + " MIN(au.year) AS first_year, MAX(au.year) AS last_year, NULL AS album_art FROM albums al"
                + " JOIN artists ar ON ar._id = al.artist_id JOIN audio au ON au.album_id = al._id GROUP BY al._id",
        "CREATE VIEW artist_info AS SELECT ar._id, ar.artist, lower(ar.artist) AS artist_key, COUNT(DISTINCT au.album_id) AS number_of_albums,"
                + " COUNT(au._id) AS number_of_tracks FROM artists ar JOIN audio au ON au.artist_id = ar._id GROUP BY ar._id",
        "CREATE VIEW artist_album AS SELECT a.album_id AS _id, a.album_id, a.album, a.album_key, a.artist_id, a.artist, a.artist_key,"
                + " COUNT(*) AS numsongs_by_artist, b.numsongs, MIN(a.year) AS minyear, MAX(a.year) AS maxyear, MIN(a.year) AS first_year,"
                + " MAX(a.year) AS last_year, NULL AS album_art FROM audio_meta a JOIN album_info b ON b._id = a.album_id GROUP BY a.artist_id, a.album_id",
        "CREATE VIEW genre_members AS SELECT *, _id AS audio_id FROM audio_meta",
        "CREATE VIEW playlist_audio AS SELECT m._id, m.audio_id, m.playlist_id, m.play_order, " + AUDIO_COLS
                + " FROM playlist_members m JOIN audio_meta a ON a._id = m.audio_id"
    };

    // Per URI kind: the table or view queried, and the column the number in the path (segment 3) filters on.
    private static final String[][] KINDS = {
        {"audio_meta", null}, {"audio_meta", "_id"}, {"album_info", null}, {"album_info", "_id"},
        {"artist_info", null}, {"artist_info", "_id"}, {"artist_album", "artist_id"},
        {"genres", null}, {"genres", "_id"}, {"genre_members", "genre_id"},
        {"playlists", null}, {"playlists", "_id"}, {"playlist_audio", "playlist_id"}
    };
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String[] paths = {"audio/media", "audio/media/#", "audio/albums", "audio/albums/#", "audio/artists", "audio/artists/#",
                "audio/artists/#/albums", "audio/genres", "audio/genres/#", "audio/genres/#/members",
                "audio/playlists", "audio/playlists/#", "audio/playlists/#/members"};
        for (int i = 0; i < paths.length; i++) MATCHER.addURI("media", "*/" + paths[i], i);
    }
    private static final int MEDIA = 0, PLAYLISTS = 10, PLAYLIST_MEMBERS = 12;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name makes SQLiteOpenHelper keep the database in memory, so every song and
        // playlist is lost when the provider is created again, unlike the device's MediaStore,
        // which keeps its rows.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) db.execSQL(sql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int kind = MATCHER.match(uri);
        if (kind < 0) throw new IllegalArgumentException("Unknown URI " + uri);
        return kind;
    }

    /** The caller's selection, narrowed to the number in the URI when the URI has one. */
    private static String where(int kind, String selection) {
        if (KINDS[kind][1] == null) return selection;
        return KINDS[kind][1] + "=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(int kind, Uri uri, String[] selectionArgs) {
        if (KINDS[kind][1] == null) return selectionArgs;
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getPathSegments().get(3);
        if (n > 0) System.arraycopy(selectionArgs, 0, args, 1, n);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int kind = match(uri);
        return helper.getReadableDatabase().query(KINDS[kind][0], projection, where(kind, selection),
                whereArgs(kind, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int kind = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        String table;
        if (kind == MEDIA) {
            table = "audio";
            long artistId = idOf(db, "artists", "artist", (String) row.get("artist"), new ContentValues());
            ContentValues album = new ContentValues();
            album.put("artist_id", artistId);
            row.put("artist_id", artistId);
            row.put("album_id", idOf(db, "albums", "album", (String) row.get("album"), album));
            row.put("genre_id", idOf(db, "genres", "name", (String) row.get("genre"), new ContentValues()));
            row.remove("artist");
            row.remove("album");
            row.remove("genre");
        } else if (kind == PLAYLISTS) {
            table = "playlists";
        } else if (kind == PLAYLIST_MEMBERS) {
            table = "playlist_members";
            row.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        } else {
            throw new UnsupportedOperationException("insert " + uri);
        }
        return ContentUris.withAppendedId(uri, db.insert(table, null, row));
    }

    /** Id of the row whose column equals name, made with extra's values when there is none. */
    private static long idOf(SQLiteDatabase db, String table, String column, String name, ContentValues extra) {
        Cursor c = db.query(table, new String[] {"_id"}, column + "=?", new String[] {name}, null, null, null);
        try {
            if (c.moveToFirst()) return c.getLong(0);
        } finally {
            c.close();
        }
        extra.put(column, name);
        return db.insert(table, null, extra);
    }

    /** Playlists and playlist members are the only rows the app changes. */
    private static String writable(int kind, Uri uri) {
        if (kind >= PLAYLISTS && kind < PLAYLIST_MEMBERS) return "playlists";
        if (kind == PLAYLIST_MEMBERS) return "playlist_members";
        throw new UnsupportedOperationException("change " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int kind = match(uri);
        return helper.getWritableDatabase().update(writable(kind, uri), values, where(kind, selection),
                whereArgs(kind, uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int kind = match(uri);
        return helper.getWritableDatabase().delete(writable(kind, uri), where(kind, selection),
                whereArgs(kind, uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI in this stub, while MediaStore answers its audio URIs with
        // their MIME types.
        return null;
    }
}

// Stand-in for the device's media library, used by the start and tests only.
package stubs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Puts the songs of stubs/songs.tsv on the "phone": registers MediaStoreProvider under "media",
 * inserts every song, and lets MediaPlayer play each song path for its duration; the file's genre
 * tag is what MediaMetadataRetriever reads.
 */
public class MediaLibrary {
    public static void install() throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final Map<DataSource, ShadowMediaPlayer.MediaInfo> infos = new HashMap<DataSource, ShadowMediaPlayer.MediaInfo>();
        long now = System.currentTimeMillis() / 1000;
        List<String> lines = Files.readAllLines(Paths.get("stubs/songs.tsv"), StandardCharsets.UTF_8);
        // Line 0 is a comment, line 1 the header: title artist album year track duration_ms genre path days_ago.
        for (String line : lines.subList(2, lines.size())) {
            String[] f = line.split("\t");
            ContentValues v = new ContentValues();
            v.put("title", f[0]);
            v.put("artist", f[1]);
            v.put("album", f[2]);
            v.put("year", Integer.parseInt(f[3]));
            v.put("track", Integer.parseInt(f[4]));
            v.put("duration", Long.parseLong(f[5]));
            v.put("_size", Long.parseLong(f[5]) * 16); // 128 kbit/s
            v.put("genre", f[6]);
            v.put("_data", f[7]);
            v.put("date_added", now - Long.parseLong(f[8]) * 24 * 60 * 60);
            v.put("is_music", 1);
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
            infos.put(DataSource.toDataSource(f[7]), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[5]), 0));
            ShadowMediaMetadataRetriever.addMetadata(f[7], MediaMetadataRetriever.METADATA_KEY_GENRE, f[6]);
        }
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return infos.get(source);
            }
        });
    }
}

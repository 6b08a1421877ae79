/*
 * Runnable that highlights the row of the playing song and shows the following queue entry as
 * "ARTIST - title" in the next-up text, or clears that text when the playing song is last.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.util.HashMap;
import java.util.Locale;

public class NowPlayingTextUpdater implements Runnable {

    private AndroidActivity activity;

    public NowPlayingTextUpdater(AndroidActivity $caller) {
        this.activity = $caller;
    }

    @Override
    public void run() {

        // Any exception, such as a missing artist value, is swallowed and leaves the text as it
        // was.
        try {
            AndroidActivity.markPlayingRow(activity, AndroidActivity.getPlayingIndex(activity));
            // With 5 songs and index 3 it shows entry 4; at index 4 the text is cleared.
            if (AndroidActivity.getPlayingIndex(activity) < AndroidActivity.getSongList(activity).size() - 1) {
                Object title = ((HashMap) AndroidActivity.getSongList(activity).get(AndroidActivity.getPlayingIndex(activity) + 1)).get("songTitle");
                String artist = ((HashMap) AndroidActivity.getSongList(activity).get(AndroidActivity.getPlayingIndex(activity) + 1)).get("songArtist").toString().toUpperCase(Locale.ENGLISH);
                AndroidActivity.getNextUpText(activity).setText(artist + " - " + title);
            } else AndroidActivity.getNextUpText(activity).setText(null);
        } catch (Exception ignored) {
        }
    }
}

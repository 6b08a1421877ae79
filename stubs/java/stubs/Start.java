// The program's start on Robolectric's phone, with the stand-in media library; host side only, not part of the app.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.lanrodex.resoundmethods01.AndroidActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the songs on the phone, opens the player's main screen, prints the track list and what is
 * playing, and saves a picture of the screen as target/screen.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws IOException {
        MediaLibrary.install();
        AndroidActivity activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter tracks = AndroidActivity.getTracksList(activity).getAdapter();
        int count = tracks == null ? 0 : tracks.getCount();
        System.out.println("Tracks (" + count + "):");
        for (int i = 0; i < count; i++) {
            Map<?, ?> song = (Map<?, ?>) tracks.getItem(i);
            System.out.println("  " + song.get("songTitle") + " - " + song.get("songArtist") + " - "
                    + song.get("songAlbum") + " (" + song.get("songDuration") + ")");
        }
        System.out.println("Playing: " + AndroidActivity.titleView.getText() + " - " + AndroidActivity.artistView2.getText());

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to target/screen.png");
    }
}

/*
 * Binds one row per song from HashMaps holding "songID", "songTitle", "songArtist", "songAlbum"
 * and "songDuration". getView reuses an offered row through the SongViewHolder in its tag or
 * inflates track_item, then loads art through Glide from the album-art URI plus the song id and
 * fills the three text views. The whole bind sits in one try block, so a failing step is logged
 * and the fields after it keep the reused row's old values.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SongListAdapter extends BaseAdapter {

    private Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    private SongViewHolder holder;
    private ArrayList songs;
    private LayoutInflater inflater;
    private Context context;

    public SongListAdapter(Context c, ArrayList songList) {
        songs = songList;
        this.context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int i) {
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i,View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.track_item, parent, false);
            holder = new SongViewHolder();
            // cache view fields to retrieve later
            holder.art      = (ImageView) convertView.findViewById(R.id.songArt);
            holder.title    = (TextView) convertView.findViewById(R.id.songTitle);
            holder.album    = (TextView) convertView.findViewById(R.id.songAlbum);
            holder.duration = (TextView) convertView.findViewById(R.id.songDuration);
            // associate the holder with the view for later lookup
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (SongViewHolder) convertView.getTag();
        }

        try {
            // Past the end, the reused row keeps showing its previous song.
            if (i < songs.size()) { // catch if i is out of bounds

                HashMap<String, Object> currSong = (HashMap<String, Object>) songs.get(i);
                // Appends the song id, which must be a Long, to the album-art URI, e.g. 7 adds /7.
                Uri albumArtPath = ContentUris.withAppendedId(albumArtUri, (Long) currSong.get("songID"));
                // Caching and animation are off, so each bind reloads the art and shows it without
                // a fade.
                Glide.with(context.getApplicationContext())
                        .load(albumArtPath)
                        .placeholder(R.drawable.adele)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .into(holder.art);

                holder.title.setText((CharSequence) currSong.get("songTitle"));

                String temp = ((String) currSong.get("songArtist"));
                if (temp != null) temp = temp.toUpperCase(Locale.ENGLISH);
                // Builds "ARTIST - album", e.g. artist "x" and album "y" give "X - y".
                holder.album.setText(temp + " - " + currSong.get("songAlbum"));

                holder.duration.setText((CharSequence) currSong.get("songDuration"));
            }
        } catch (Exception e) {
            // Catches any exception so one bad entry is logged instead of thrown out of getView.
            e.printStackTrace();
        }
        return convertView;
    }
}

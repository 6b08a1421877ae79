/*
 * Turns a list of song HashMaps into numbered track rows, reading "songTitle", "songNo" and
 * "songDuration". getView reuses an offered row through the AlbumSongViewHolder in its tag and
 * otherwise inflates albumsongs_item, then fills the three text fields for position i.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumSongAdapter extends BaseAdapter {

    private Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
     /**
      * Reassigned on every getView call, so it only ever refers to the row being bound.
      */
     private AlbumSongViewHolder holder;
    private ArrayList songs;
    private LayoutInflater inflater;

    public AlbumSongAdapter(Context c,ArrayList songList) {
        songs = songList;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int i,View convertView, ViewGroup parent){

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.albumsongs_item, parent, false);
            holder = new AlbumSongViewHolder();
            // cache view fields to retrieve later
            holder.title = (TextView)convertView.findViewById(R.id.songTitle);
            holder.number = (TextView)convertView.findViewById(R.id.songNo);
            holder.duration = (TextView)convertView.findViewById(R.id.songDuration);
            // associate the holder with the view for later lookup
            convertView.setTag(holder);
        } else {
            holder = (AlbumSongViewHolder) convertView.getTag();
        }

        try {
            // An out-of-range position returns the row unchanged, still showing its previous song.
            if (i < songs.size()) {

                HashMap<String, Object> currSong = (HashMap<String, Object>) songs.get(i);
                holder.title.setText((CharSequence) currSong.get("songTitle"));
                // Adds a dot and space after the number, e.g. "3" becomes "3. ".
                holder.number.setText((CharSequence) currSong.get("songNo") + ". ");
                holder.duration.setText((CharSequence) currSong.get("songDuration"));
            }
        } catch(ArrayIndexOutOfBoundsException e) {
        	// Only index errors are caught and logged; the row keeps any fields already set before
        	// the error.
        	e.printStackTrace();
        }
        return convertView;
    }
}

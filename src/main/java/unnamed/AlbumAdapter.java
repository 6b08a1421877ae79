/*
 * Feeds album rows to a list or grid from a list of HashMap entries, each read by the keys
 * "albumID", "albumArtist" and "albumAlbum". getView inflates a row only when none is offered for
 * reuse, keeps its views in an AlbumViewHolder tag, then fills them for position i and loads cover
 * art through Glide from the media store's album-art URI. The row layout depends on the static
 * AndroidActivity flags at inflation time, so rows already built keep their layout after the flags
 * change.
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
import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AlbumAdapter extends BaseAdapter {

    private Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * Refers only to the row of the latest getView call; each call reassigns it before use.
     */
    private AlbumViewHolder holder;
    private ArrayList albums;
    private LayoutInflater inflater;
    private Context context;

    public AlbumAdapter(Context c,ArrayList albumList) {
        albums = albumList;
        this.context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i,View convertView, ViewGroup parent) {

        if (convertView == null) {
            // inflate the layout
        	int id = R.layout.album_item;
        	
        	// Full screen wins over albumsMinimized; with neither flag set the default album_item
        	// stays.
        	if(AndroidActivity.isFullScreen) {
        	   id = R.layout.album_item2;
        	} else if(AndroidActivity.albumsMinimized) id = R.layout.full_pane_album;

            convertView = inflater.inflate(id, parent, false);
            holder = new AlbumViewHolder();
            // cache view fields to retrieve later
            holder.art = (ImageView) convertView.findViewById(R.id.art1);
            holder.artist = (TextView) convertView.findViewById(R.id.text2);
            holder.album = (TextView) convertView.findViewById(R.id.text1);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // When i is past the end, the row is returned still showing whatever it held before.
        if (i < albums.size()) {

            HashMap<String,Object> currAlbum = (HashMap<String,Object>) albums.get(i);

            // Appends the album id to the album-art URI, e.g. id 42 adds /42; the cast needs the
            // map value to be a Long.
            Uri albumArtPath = ContentUris.withAppendedId(albumArtUri, (Long) currAlbum.get("albumID"));

            // Caching is off both on disk and in memory, so every bind fetches the art again; the
            // placeholder shows until it loads.
            Glide.with(context.getApplicationContext())
                    .load(albumArtPath)
                    .placeholder(R.drawable.adele)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.art);

            String temp = ((String) currAlbum.get("albumArtist"));
            // A null artist clears the text a recycled row had.
            holder.artist.setText(temp != null ? temp.toUpperCase(Locale.ENGLISH) : null);

            holder.album.setText((CharSequence) currAlbum.get("albumAlbum"));
        }
        return convertView;
    }
}

/*
 * Lists albums from HashMaps holding "albumID", "albumAlbum", "albumYear" and "albumTracks". For
 * each row it loads cover art via Glide from the album-art URI plus the album id, sets the title,
 * and writes an info line joining year and track count. The row layout is picked at inflation from
 * AndroidActivity.isFullScreen, then artistsMinimized, and stays with the row after reuse.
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

public class ArtistAlbumAdapter extends BaseAdapter {

    private Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * Shared across calls; getView sets it before every use.
     */
    private ArtistAlbumViewHolder holder;
    private ArrayList albums;
    private Context context;
    private LayoutInflater inflater;

    public ArtistAlbumAdapter(Context c, ArrayList artistList) {

        albums = artistList;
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
        return i;
    }

    @Override
    public View getView(int i,View convertView, ViewGroup parent) {

        if (convertView == null) {
        	int id = R.layout.artistalbum_item;
        	
        	// Full screen takes priority; artistsMinimized picks full_pane_artistalbum only when
        	// full screen is off.
        	if(AndroidActivity.isFullScreen) {
        	    id = R.layout.artistalbum_item2;
        	} else if (AndroidActivity.artistsMinimized) id = R.layout.full_pane_artistalbum; 
            // inflate the layout
            convertView = inflater.inflate(id, parent, false);
            holder = new ArtistAlbumViewHolder();
            // cache view fields to retrieve later
            holder.art = (ImageView) convertView.findViewById(R.id.art1);
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            holder.info = (TextView) convertView.findViewById(R.id.text2);
            // associate the holder with the view for later lookup
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ArtistAlbumViewHolder) convertView.getTag();
        }

        if (i < albums.size()) {

            HashMap<String,Object> currArtistAlbum = (HashMap<String,Object>) albums.get(i);

            // The id must be stored as a Long, e.g. 42 appends /42 to the album-art URI.
            Uri albumArtPath = ContentUris.withAppendedId(albumArtUri, (Long) currArtistAlbum.get("albumID"));

            // No disk or memory caching and no fade, so art is fetched fresh and swapped in at
            // once; the placeholder shows meanwhile.
            Glide.with(context.getApplicationContext())
                    .load(albumArtPath)
                    .placeholder(R.drawable.adele)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .into(holder.art);

            holder.title.setText((CharSequence) currArtistAlbum.get("albumAlbum"));

            try {
                Object infoYear = currArtistAlbum.get("albumYear");
                // A missing year shows as dashes rather than the word null.
                if (infoYear == null ) infoYear = "- - - -"; //unknown

                int infoTracks = (Integer) currArtistAlbum.get("albumTracks");

                // Plural only above one, e.g. year 1998 with 12 gives "1998  /  12 tracks", while
                // 1 or 0 gives "track".
                if(infoTracks > 1)
                    holder.info.setText(infoYear + "  /  " + infoTracks + " tracks");
                else
                    holder.info.setText(infoYear + "  /  " + infoTracks + " track");

            } catch(ClassCastException e){
                // A track count that is not an Integer is logged and the info line keeps its
                // earlier text.
                e.printStackTrace();
            }
        }
        return convertView;
    }
}

/*
 * Shows one row per artist from a list of HashMaps, upper-casing the "artistArtist" value with
 * English locale rules. getView inflates artist_item, or artist_item2 when
 * AndroidActivity.isFullScreen is set, only when no row is offered for reuse, and keeps the name
 * view in an ArtistViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ArtistAdapter extends BaseAdapter {
    private Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    private ArtistViewHolder holder;
    private ArrayList artists;
    private LayoutInflater inflater;

    public ArtistAdapter(Context c, ArrayList artistList) {
        artists = artistList;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int i) {
        return artists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i,View convertView, ViewGroup parent) {

        if (convertView == null) {
        	int id = R.layout.artist_item;
        	
        	// Checked only when a row is inflated; reused rows keep the layout they were built
        	// with.
        	if(AndroidActivity.isFullScreen) {
        	   id = R.layout.artist_item2;
        	} 
        		
            // inflate the layout
            convertView = inflater.inflate(id, parent, false);
            holder = new ArtistViewHolder();
            // cache view fields to retrieve later
            holder.name = (TextView) convertView.findViewById(R.id.text1);
            // associate the holder with the view for later lookup
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ArtistViewHolder) convertView.getTag();
        }

        // A position past the end leaves the reused row's old name showing.
        if (i < artists.size()) {

            HashMap<String,Object> currArtist = (HashMap<String,Object>)  artists.get(i);
            // The English locale keeps upper-casing independent of the device language, e.g. "i"
            // always becomes "I".
            String temp = ((String) currArtist.get("artistArtist"));
            // A null artist clears the name a recycled row had.
            holder.name.setText(temp != null ? temp.toUpperCase(Locale.ENGLISH) : null);
        }
        return convertView;
    }
}

/*
 * Feeds a list view with one row per song, showing its title, track number and duration. getView
 * inflates artistsongs_item only when no recycled row is passed in. It caches the row's three text
 * views in an ArtistSongsHolder stored as the row's tag, and on reuse reads them back from that
 * tag, so the lookups happen once per row.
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

public class ArtistSongsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArtistSongsHolder holder;
	/**
	 * A raw list whose elements getView casts to HashMap<String,Object> and reads by the keys
	 * "songTitle", "songNo" and "songDuration".
	 */
	private ArrayList items;
	private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	public ArtistSongsAdapter(Context context, ArrayList songItems){
		items = songItems;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes whenever items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View returnView, ViewGroup parent) {
		View collectFoldersView = returnView;
		
		if(collectFoldersView == null){
			collectFoldersView = inflater.inflate(R.layout.artistsongs_item, parent, false);
			
			holder = new ArtistSongsHolder();
			holder.titleView = (TextView)collectFoldersView.findViewById(R.id.songTitle);
			holder.trackNoView = (TextView)collectFoldersView.findViewById(R.id.songNo);
			holder.durationView = (TextView)collectFoldersView.findViewById(R.id.songDuration);
			
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (ArtistSongsHolder) collectFoldersView.getTag();
		}
		
		//set the values for layout views from the resp data in the resp map from list
		if(position < items.size()){
		
			HashMap<String,Object> tempMap=(HashMap<String,Object>)items.get(position);
			holder.titleView.setText((CharSequence) tempMap.get("songTitle"));
			// The track number gets ". " appended, so a songNo of 7 is shown as "7. ".
			holder.trackNoView.setText((CharSequence) tempMap.get("songNo") +". ");
			holder.durationView.setText((CharSequence) tempMap.get("songDuration"));
		}
		return collectFoldersView;
	}
}

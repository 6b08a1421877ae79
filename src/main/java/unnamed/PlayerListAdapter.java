/*
 * Binds song maps to player-list rows that show the title, an upper-cased "ARTIST - album" line
 * and the duration. A recycled row's PlayerListHolder is read back from its tag. Otherwise
 * player_list is inflated and a new holder is stored in its tag, so the view lookups happen once
 * per row.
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
import java.util.Locale;

public class PlayerListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private PlayerListHolder holder;
	/**
	 * Each element must be a HashMap<String,Object> holding "songTitle", "songArtist", "songAlbum"
	 * and "songDuration" entries.
	 */
	private ArrayList items;
	private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	public PlayerListAdapter(Context context, ArrayList songItems){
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
		// The position is the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View returnView, ViewGroup parent) {
		View collectFoldersView = returnView;
		
		if(collectFoldersView == null){
			collectFoldersView = inflater.inflate(R.layout.player_list, parent, false);
			
			holder = new PlayerListHolder();
			holder.titleView = (TextView)collectFoldersView.findViewById(R.id.songTitle);
			holder.albumView = (TextView)collectFoldersView.findViewById(R.id.songAlbum);
			holder.durationView = (TextView)collectFoldersView.findViewById(R.id.songDuration);
			
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (PlayerListHolder) collectFoldersView.getTag();
		}
		
		//set the values for layout views from the resp data in the resp map from list
		if(position < items.size()){
		
			HashMap<String,Object> tempMap=(HashMap<String,Object>) items.get(position);
			holder.titleView.setText((CharSequence) tempMap.get("songTitle"));
			
			String upper = (String) tempMap.get("songArtist");
			// Only a non-null artist is upper-cased. Locale.ENGLISH keeps the casing from
			// depending on the device locale.
			if(upper!=null)upper=upper.toUpperCase(Locale.ENGLISH);
			
			holder.albumView.setText(upper +" - "+ tempMap.get("songAlbum"));
			// The duration is shown exactly as stored, so the map must already hold it as text.
			holder.durationView.setText((CharSequence) tempMap.get("songDuration"));
		}
		return collectFoldersView;
	}
}

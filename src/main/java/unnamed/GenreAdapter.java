/*
 * Lists the "plName" value of each map, one text row per map. getView inflates genre_item only
 * when no row is recycled and caches its text view in a GenreHolder held by the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GenreAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	/**
	 * Shared across calls; each getView overwrites it with the holder of the row being bound.
	 */
	private GenreHolder holder;
	private ArrayList items;
	
	public GenreAdapter(Context context, ArrayList songItems){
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
		// The position is used as the id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View returnView, ViewGroup parent) {
		View collectFoldersView = returnView;
		
		if(collectFoldersView == null){
			collectFoldersView = inflater.inflate(R.layout.genre_item, parent, false);
			
			holder = new GenreHolder();
			holder.textView = (TextView)collectFoldersView.findViewById(R.id.text1);
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (GenreHolder) collectFoldersView.getTag();
		}
		
		//set the values for layout views from the resp data in the resp map from list
		if( position < items.size() ){
		
			// Runs only for positions inside the list; for any other position the recycled row
			// keeps its old text.
			@SuppressWarnings("unchecked")
			HashMap<String, Object> tempMap=(HashMap<String,Object>) items.get(position);
			holder.textView.setText((CharSequence) tempMap.get("plName"));
		}
		return collectFoldersView;
	}
}

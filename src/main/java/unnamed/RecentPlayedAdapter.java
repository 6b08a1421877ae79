/*
 * Binds maps of recently played songs to rows that show the title, the upper-cased artist and
 * album art. A row passed back for reuse supplies its RecentPlayedHolder through its tag.
 * Otherwise recentplayed_item is inflated, its text1, text2 and art1 views are stored in a new
 * holder, and the holder is tagged on the row. Glide loads the art from the album-art content URI
 * for the row's songID.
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

public class RecentPlayedAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;
	private RecentPlayedHolder holder;
	/**
	 * The base content URI; getView appends each row's songID to it.
	 */
	private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	public RecentPlayedAdapter(Context context, ArrayList songItems){
		items = songItems;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View returnView, ViewGroup parent) {
		View collectFoldersView = returnView;
		
		if(collectFoldersView == null){
			collectFoldersView = inflater.inflate(R.layout.recentplayed_item, parent, false);
			
			holder = new RecentPlayedHolder();
			holder.titleView = (TextView)collectFoldersView.findViewById(R.id.text1);
			holder.artistView = (TextView)collectFoldersView.findViewById(R.id.text2);
			holder.artView = (ImageView)collectFoldersView.findViewById(R.id.art1);
				
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (RecentPlayedHolder) collectFoldersView.getTag();
		}
		
		//set the values for layout views from the resp data in the resp map from list
		if( position < items.size() ){
		
			// Reached only for positions inside the list; a position beyond the end leaves the row
			// as it was.
			HashMap<String,Object> tempMap = (HashMap<String,Object>)items.get(position);
			holder.titleView.setText((CharSequence) tempMap.get("songTitle"));
			
			String upper = (String) tempMap.get("songArtist");
			// A null artist leaves the artist view untouched. Locale.ENGLISH makes the casing
			// independent of the device locale.
			if(upper!=null)
				holder.artistView.setText(upper.toUpperCase(Locale.ENGLISH));
			
			Uri finalURI = ContentUris.withAppendedId(albumArtUri, (Long) tempMap.get("songID"));
			
			// Glide is given the application context. With the disk and memory caches off, each
			// bind reloads the image and shows the placeholder until it arrives.
			Glide.with(context.getApplicationContext())
			.load(finalURI)
			.placeholder(R.drawable.adele)
			.centerCrop()
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.dontAnimate()
			.skipMemoryCache(true)
			.into(holder.artView);
		}
		return collectFoldersView;
	}
}

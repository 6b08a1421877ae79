/*
 * Binds song maps to folder-list rows that show the title, an "ARTIST - album" line and album art.
 * getView reuses the FolderHolder tagged on a recycled row, or inflates folders_item2 and tags a
 * new holder. It fills the text from the map, then asks Glide to load art from the album-art URI
 * for the row's songID. All binding runs inside a catch-all, so a bad entry prints its stack trace
 * and the row is still returned.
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

public class FolderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private FolderHolder holder;
	/**
	 * Kept so that Glide can be given its application context.
	 */
	private Context context;
	private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	public FolderAdapter(Context context, ArrayList songItems){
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
			collectFoldersView = inflater.inflate(R.layout.folders_item2, parent, false);
			
			holder = new FolderHolder();
			
			holder.artView = (ImageView)collectFoldersView.findViewById(R.id.songArt);
			holder.titleView = (TextView)collectFoldersView.findViewById(R.id.songTitle);
			collectFoldersView.findViewById(R.id.songArtist);
			holder.albumView = (TextView)collectFoldersView.findViewById(R.id.songAlbum);
			
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (FolderHolder) collectFoldersView.getTag();
		}
		
		try{
		//set the values for layout views from the resp data in the resp map from list
		if(position < items.size()){
		
			HashMap<String,Object> tempMap=(HashMap<String,Object>)items.get(position);
			holder.titleView.setText((CharSequence) tempMap.get("songTitle"));
			
			String upper = (String) tempMap.get("songArtist");
			
			// A null artist is not upper-cased. Locale.ENGLISH keeps the casing the same whatever
			// the device locale is.
			if(upper!=null)
				upper=upper.toUpperCase(Locale.ENGLISH);
			
			holder.albumView.setText(upper +" - "+ tempMap.get("songAlbum"));
			
			// The songID is appended as a path segment, so songID 42 adds /42 to albumArtUri. A
			// missing id fails when unboxed and is handled by the catch below.
			Uri finalURI = ContentUris.withAppendedId(albumArtUri, (Long) tempMap.get("songID"));
			
			// Both disk and memory caching are off, so every bind loads the image again. The
			// placeholder shows until the image arrives.
			Glide.with(context.getApplicationContext())
			.load(finalURI)
			.placeholder(R.drawable.adele)
			.centerCrop()
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.dontAnimate()
			.skipMemoryCache(true)
			.into(holder.artView);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return collectFoldersView;
	}
}

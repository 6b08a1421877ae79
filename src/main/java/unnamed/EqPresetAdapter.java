/*
 * Shows preset names in the equalizer's preset list, one text row per name. Rows are reused
 * through an EqPresetHolder kept in each row's view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.EQ;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;

public class EqPresetAdapter extends BaseAdapter {

	/**
	 * Each element is cast to CharSequence, so every entry must be a string or other text.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private EqPresetHolder holder;
	
	public EqPresetAdapter(Context context, ArrayList presets) {
		items = presets;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View returnView, ViewGroup parent) {
		View collectFoldersView = returnView;
		
		if(collectFoldersView == null){
			collectFoldersView = inflater.inflate(R.layout.eqlv, parent, false);
			
			holder = new EqPresetHolder();
			holder.textView = ((TextView)collectFoldersView.findViewById(R.id.lvEQtxt));
			collectFoldersView.setTag(holder);
		}
		else{
			holder = (EqPresetHolder) collectFoldersView.getTag();
		}
		
		// For a position past the end, binding is skipped and the row is returned unchanged.
		if(position < items.size()){
			holder.textView.setText((CharSequence) items.get(position));
			
			// Rows are drawn at half opacity while the static preset list view is disabled. Alpha
			// is set in both branches because a recycled row keeps whatever alpha it had last.
			if(!EQ.presetListView.isEnabled()) holder.textView.setAlpha(.5f);
			else holder.textView.setAlpha(1f);
		}
		return collectFoldersView;
	}

}

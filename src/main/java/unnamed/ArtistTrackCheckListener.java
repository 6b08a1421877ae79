/*
 * Handles taps in the track grid while the artist view is in multi-select mode, passing the
 * position, the grid, the album's track list and the artists selection to the activity's
 * playFromGrid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ArtistTrackCheckListener implements AdapterView.OnItemClickListener {
	private AlbumMenuClickListener host;
	
	ArtistTrackCheckListener(AlbumMenuClickListener host) {
		this.host = host;
	}
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AndroidActivity.playFromGrid(host.host.host.activity, position, AndroidActivity.getTrackGrid(host.host.host.activity), AndroidActivity.getArtistTracksAsStrings(host.host.host.activity), AndroidActivity.getArtistsSelection(host.host.host.activity));
			}
}

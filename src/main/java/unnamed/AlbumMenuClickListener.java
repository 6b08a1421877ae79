/*
 * Handles the items of the artist popup menu by turning each item id into calls on the activity
 * reached through host.host.activity. Search copies the current artist list and attaches a prefix
 * filter to the artists search box. Multi-select puts the track grid into multiple choice with its
 * own item listener. The other items queue, add to a playlist, share or play either the current
 * album's tracks or the artists selection.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AlbumMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Followed twice, as host.host.activity, to reach the activity that every action works on; the
	 * listeners this class creates reach through it too.
	 */
	ArtistsMenuClickListener host;
	
	AlbumMenuClickListener(ArtistsMenuClickListener host) {
		this.host = host;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search:
			// A copy of the artist list taken when search starts; the watcher filters from this
			// copy, so rows dropped by one keystroke come back when the text is shortened.
			ArrayList<HashMap<String, String>> sourceList = new ArrayList<HashMap<String, String>>();
			sourceList.addAll(AndroidActivity.getArtistsAsStrings(host.host.activity));
			AndroidActivity.getArtistsSearchBox(host.host.activity).setVisibility(View.VISIBLE);
			AndroidActivity.getArtistsDoneButton(host.host.activity).setVisibility(View.VISIBLE);
			// The grid's scroll state is stored before the watcher starts replacing the grid's
			// adapter.
			AndroidActivity.setArtistsState(host.host.activity, AndroidActivity.getArtistsGrid(host.host.activity).onSaveInstanceState());
			AndroidActivity.getArtistsSearchBox(host.host.activity).requestFocus();
			AndroidActivity.showKeyboard(host.host.activity);
			// Scrolls the library view to the top of the artists section so the search box and its
			// results are in view.
			AndroidActivity.getLibraryScroll(host.host.activity).scrollTo(0, AndroidActivity.getArtistsSection(host.host.activity).getTop());
			// Each search click's watcher replaces the one before, so one runs per keystroke.
			AndroidActivity.setSearchWatcher(AndroidActivity.getArtistsSearchBox(host.host.activity), new AlbumSearchWatcher(this, sourceList)); 
		break;
		case R.id.sort:
			host.host.activity.showDialog(3);
		break;
		case R.id.multi:
			AndroidActivity.setArtistsMultiSelect(host.host.activity, true);
			AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");
			AndroidActivity.getArtistsDoneButton(host.host.activity).setVisibility(View.VISIBLE);
			// Old checks are cleared before multiple choice is switched on, so the new selection
			// starts empty.
			AndroidActivity.clearListChecks(host.host.activity, AndroidActivity.getTrackGrid(host.host.activity));
			AndroidActivity.getTrackGrid(host.host.activity).setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			// From here on, taps in the track grid go to ArtistTrackCheckListener instead of the
			// listener it had before.
			AndroidActivity.getTrackGrid(host.host.activity).setOnItemClickListener(new ArtistTrackCheckListener(this));
		break;
		case R.id.albumsQueue:
			// Appends every track of the album to the song list; if the queue view still counts
			// zero rows, the playing index is set to 0 and the song list is updated from it.
			AndroidActivity.getSongList(host.host.activity).addAll(AndroidActivity.getArtistTracksAsStrings(host.host.activity));
			if (AndroidActivity.getQueueList(host.host.activity).getCount() == 0) {
				AndroidActivity.setPlayingIndex(host.host.activity, 0);
				AndroidActivity.updateSongList(host.host.activity, AndroidActivity.getPlayingIndex(host.host.activity));
			}
			AndroidActivity.refreshBar(host.host.activity);
			AndroidActivity.showToast(AndroidActivity.getArtistAlbumTitleText(host.host.activity).getText() + " Queued",null);
		break;
		case R.id.albumsPlaylist:
			// Each track's 'songPath' is inserted at index i of the pending items, so a 3-track
			// album takes positions 0, 1 and 2 ahead of any items already there, before the
			// chooser opens.
			int songCount = AndroidActivity.getArtistTracksAsStrings(host.host.activity).size();
			for (int i = 0; i < songCount; i++)
				AndroidActivity.getPendingItems(host.host.activity).add(i, AndroidActivity.getArtistTracksAsStrings(host.host.activity).get(i).get("songPath"));
			AndroidActivity.showPlaylistChooser(host.host.activity);
		break;
		case R.id.albumsShare2:
			// Each track path becomes a file Uri, inserted at the same index into the selected-Uri
			// list that is then passed to shareUris.
			songCount = AndroidActivity.getArtistTracksAsStrings(host.host.activity).size();
			for (int i = 0; i < songCount; i++) {
				Uri send = Uri.fromFile(new File(AndroidActivity.getArtistTracksAsStrings(host.host.activity).get(i).get("songPath")));
				AndroidActivity.getSelectedUris(host.host.activity).add(i, send);
			}
			AndroidActivity.shareUris(host.host.activity, AndroidActivity.getSelectedUris(host.host.activity));
			AndroidActivity.setShareTracks(host.host.activity, null);
			AndroidActivity.setShareTracks(host.host.activity, new ArrayList<Uri>());
		break;
		case R.id.play2:
			// Only when the artist has albums: position 0 of the album grid is clicked in code
			// with id -1, then the artist play button's click handler is run.
			if (!AndroidActivity.getArtistAlbums(host.host.activity).isEmpty()) {
				AndroidActivity.getArtistAlbumsGrid(host.host.activity).performItemClick(null, 0, -1L);
				AndroidActivity.getArtistPlayButton(host.host.activity).callOnClick();
			}
		break;
		case R.id.play1:
			// play1, playnext1 and queue1 pass the current artists selection; playlist1 and share1
			// call the activity with no list argument.
			AndroidActivity.playListAt(host.host.activity, AndroidActivity.getArtistsSelection(host.host.activity), 3);
			break;
		case R.id.playnext1:
			AndroidActivity.playList(host.host.activity, AndroidActivity.getArtistsSelection(host.host.activity));
			break;
		case R.id.queue1:
			AndroidActivity.enqueueTracks(host.host.activity, AndroidActivity.getArtistsSelection(host.host.activity));
			break;
		case R.id.playlist1:
			AndroidActivity.addTracksToPlaylist(host.host.activity);
			break;
		case R.id.share1:
			AndroidActivity.shareSelectedTracks(host.host.activity);
			break;
		}
		// True is returned for every id, including ids not listed above, so the click always
		// counts as consumed.
		return true;
	}
}

/*
 * Runs the actions of a popup menu for the playlists panel. It reaches the activity through
 * parent.holder.activity and does all of its work through static AndroidActivity helpers. The
 * multi-select and add-tracks items put a list view into multiple-choice mode and install a check
 * listener that fills selection lists kept in the activity. Later items such as play, queue,
 * delete, remove and add read those lists, and delete and remove clear what they used. The
 * selection therefore lives in the activity, and a selecting item must run before the item that
 * acts on the selection.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;
import java.util.HashMap;

class ActionMenuListener implements PopupMenu.OnMenuItemClickListener
{
	/**
	 * The listener that opened this menu. Its holder supplies the activity for every action here,
	 * and the check listeners created below reach the activity through this object as well.
	 */
	PlaylistsMenuClickListener parent;
	ActionMenuListener(PlaylistsMenuClickListener plVH)
	{
		parent = plVH;
	}

	/**
	 * Returns false only when multi-select finds an empty list. Every other path returns true,
	 * including the toasts shown for an empty selection.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		boolean success = true;
		int id = item.getItemId();
		switch(id)
		{
			case R.id.multi:
				// While the panel lists playlists, multi-select works on the playlist entries list;
				// otherwise it works on the song list and track view.
				if(parent.holder.activity.activeMode == AndroidActivity.getPlaylistEntries(parent.holder.activity))
				{
					// The test above compares by reference (==), so the playlist branch runs only
					// when activeMode is the very list object the activity returns for its
					// playlist entries. With no entries there is nothing to check, so
					// multiple-choice mode is not entered.
					if (AndroidActivity.getPlaylistEntries(parent.holder.activity).isEmpty())
					{
						AndroidActivity.showToast("no items to select", null);
						return false;
					}
					AndroidActivity.setPlaylistsMultiSelect(parent.holder.activity,true);
					AndroidActivity.showToast("select multiple items", "Press Toogle Button for actions");
					AndroidActivity.getPlaylistsDoneButton(parent.holder.activity).setVisibility(View.VISIBLE);
					// Old checks are cleared before switching to multiple choice, so no row stays
					// checked from an earlier selection.
					AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getPlaylistListView(parent.holder.activity));
					AndroidActivity.getPlaylistListView(parent.holder.activity).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					// Row clicks now toggle playlist ids instead of running the previous click
					// listener. The new listener gets this object so it can reach the activity.
					AndroidActivity.getPlaylistListView(parent.holder.activity).setOnItemClickListener(new PlaylistCheckListener(this));
				}
				else
				{
					if (AndroidActivity.getSongItems(parent.holder.activity).isEmpty())
					{
						AndroidActivity.showToast("no items to select", null);
						return false;
					}
					AndroidActivity.setPlaylistsMultiSelect(parent.holder.activity,true);
					AndroidActivity.showToast("select multiple items", "Press Toogle Button for actions");
					AndroidActivity.getPlaylistsDoneButton(parent.holder.activity).setVisibility(View.VISIBLE);
					AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getTrackListView(parent.holder.activity));
					AndroidActivity.getTrackListView(parent.holder.activity).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					// For each checked row of the track list, PlaylistSongCheckListener records
					// the file path, the URI, the audio id and a copy of the song map.
					AndroidActivity.getTrackListView(parent.holder.activity).setOnItemClickListener(new PlaylistSongCheckListener(this));
				}
				break;
			// Shuffles the whole song list rather than a selection, so it works without a prior
			// multi-select.
			case R.id.shuffle:
				AndroidActivity.playShuffled(parent.holder.activity,AndroidActivity.getSongItems(parent.holder.activity), AndroidActivity.getTrackListView(parent.holder.activity), null,false);
				break;
			case R.id.play1:
				// Plays the folder tracks collected by PlaylistSongCheckListener, so a multi-select
				// must have filled them first.
				AndroidActivity.playListAt(parent.holder.activity,AndroidActivity.getPlaylistSelection(parent.holder.activity),5);
				break;
			// playnext1 and queue1 read the same selection list as play1, so they also act on rows
			// checked through PlaylistSongCheckListener.
			case R.id.playnext1:
				AndroidActivity.playList(parent.holder.activity,AndroidActivity.getPlaylistSelection(parent.holder.activity));
				break;
			case R.id.queue1:
				AndroidActivity.enqueueTracks(parent.holder.activity,AndroidActivity.getPlaylistSelection(parent.holder.activity));
				break;
			case R.id.share1:
				AndroidActivity.shareSelection(parent.holder.activity);
				break;
			case R.id.add1:
				AndroidActivity.showAddToPlaylist(parent.holder.activity);
				break;
			case R.id.delete1:
				// The genre tracks list holds the playlist ids that PlaylistCheckListener
				// added for checked rows.
				if(AndroidActivity.getCheckedPlaylists(parent.holder.activity).isEmpty())
				{
					AndroidActivity.showToast("select atleast 1 playlist to remove", null);
					return success;
				}
				// remove selected playlists //
				for(int i=0;i<AndroidActivity.getCheckedPlaylists(parent.holder.activity).size();i++)
				{
					// The checked-playlists list is cleared only after the loop, so every id is
					// read before the clear.
					AndroidActivity.deletePlaylist(parent.holder.activity, AndroidActivity.getCheckedPlaylists(parent.holder.activity).get(i));
				}
				// The row checks and the id list are both reset, which keeps them in step for the
				// next selection.
				AndroidActivity.clearPlaylistChecks(parent.holder.activity);
				AndroidActivity.getCheckedPlaylists(parent.holder.activity).clear();
				// In view mode 5 a non-empty list order is replaced by a new empty list. In other
				// modes, or when the list order is already empty, it is left as it is.
				if(AndroidActivity.getViewMode(parent.holder.activity) == 5 && !AndroidActivity.getListOrder(parent.holder.activity).isEmpty())
				{
					AndroidActivity.setListOrder(parent.holder.activity, (ArrayList)null);
					AndroidActivity.setListOrder(parent.holder.activity, new ArrayList<>());
				}
				break;
			case R.id.add2:

				// Switches the track list to the full track items in multiple choice. Rows already
				// present in the song list then start checked.
				AndroidActivity.setAddTracksMode(parent.holder.activity, true);
				AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");
				AndroidActivity.getPlaylistsDoneButton(parent.holder.activity).setVisibility(View.VISIBLE);
				AndroidActivity.getPlaylistsSubtitle(parent.holder.activity).setVisibility(View.GONE);

                // The audio ids are collected in song list order, the order TrackCheckListener
                // reads them in.
                ArrayList audioIds = new ArrayList();
                for(int a=0;a<AndroidActivity.getSongItems(parent.holder.activity).size();a++)
                {
                    audioIds.add(AndroidActivity.getSongItems(parent.holder.activity).get(a).get("audID"));
                }

				// The adapter is replaced before any checks are set, because setItemChecked
				// positions refer to the rows of the new adapter.
				AndroidActivity.getTrackListView(parent.holder.activity).setAdapter(new PlaylistAdapter(parent.holder.activity, AndroidActivity.getTrackItems(parent.holder.activity)));
				AndroidActivity.attachListScroll(parent.holder.activity, AndroidActivity.getTrackListView(parent.holder.activity), AndroidActivity.getPlaylistSongsPanel(parent.holder.activity), AndroidActivity.getTrackItems(parent.holder.activity).size());
				AndroidActivity.clearListChecks(parent.holder.activity, AndroidActivity.getTrackListView(parent.holder.activity));
				AndroidActivity.getTrackListView(parent.holder.activity).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // audioIds is indexed like the song list, so TrackCheckListener can turn a song
                // list position into its audio id.
                AndroidActivity.getTrackListView(parent.holder.activity).setOnItemClickListener(new TrackCheckListener(this, audioIds));

				// A copy of each song map loses its "audID" key so it can equal an entry in the track
				// items; matching rows are then pre-checked.
				HashMap<String,String> check = new HashMap<String,String>();
				for(int i=0;i<AndroidActivity.getSongItems(parent.holder.activity).size();i++)
				{
					check = new HashMap<String,String>(AndroidActivity.getSongItems(parent.holder.activity).get(i));
					check.remove("audID");
					// contains and indexOf use HashMap.equals, so a row matches only if every
					// remaining key and value is equal; with duplicate maps, only the first match
					// gets checked. Example: the song {songPath=a, audID=7} becomes {songPath=a}
					// and checks the track row that holds {songPath=a}.
					if(AndroidActivity.getTrackItems(parent.holder.activity).contains(check))
					{
						int pos = AndroidActivity.getTrackItems(parent.holder.activity).indexOf(check);
						AndroidActivity.getTrackListView(parent.holder.activity).setItemChecked(pos, true);
					}
				}

				break;
			case R.id.remove2:

				if(AndroidActivity.getSelectedTrackIds(parent.holder.activity).isEmpty())
				{
					AndroidActivity.showToast("select atleast 1 track to remove", null);
					return success;
				}

			for(int i=0;i<AndroidActivity.getSelectedTrackIds(parent.holder.activity).size();i++)
			{
				// Each selected id is removed from the current playlist with its own call, in
				// selection order.
				AndroidActivity.removePlaylistMember(parent.holder.activity, AndroidActivity.mainActivity, AndroidActivity.getCurrentPlaylistId(parent.holder.activity), AndroidActivity.getSelectedTrackIds(parent.holder.activity).get(i));
			if(AndroidActivity.getViewMode(parent.holder.activity) == 5&& !AndroidActivity.getTrackOrder(parent.holder.activity).isEmpty()&& AndroidActivity.getTrackOrder(parent.holder.activity).contains(i))
			{
				AndroidActivity.getTrackOrder(parent.holder.activity).remove(AndroidActivity.getTrackOrder(parent.holder.activity).indexOf(i));
			}
			}
			// After the loop, the URI, path, id and playlist selection lists and the list order
			// are reset, and then resetTrackSelection runs.
			AndroidActivity.getSelectedUris(parent.holder.activity).clear();
				AndroidActivity.getSelectedPaths(parent.holder.activity).clear();
				AndroidActivity.getSelectedTrackIds(parent.holder.activity).clear();
				AndroidActivity.getPlaylistSelection(parent.holder.activity).clear();
				AndroidActivity.setListOrder(parent.holder.activity, (ArrayList)null);
				AndroidActivity.setListOrder(parent.holder.activity, new ArrayList<>());
				AndroidActivity.resetTrackSelection(parent.holder.activity);

				break;
			case R.id.add3:

				// Any selected track ids are first removed from the current playlist. In view mode
				// 5 a non-empty track order is cleared on the first removal and stays empty for
				// the rest of the loop.
				if(!AndroidActivity.getSelectedTrackIds(parent.holder.activity).isEmpty())
				{
					for (int i = 0; i < AndroidActivity.getSelectedTrackIds(parent.holder.activity).size(); i++)
					{
						AndroidActivity.removePlaylistMember(parent.holder.activity, AndroidActivity.mainActivity, AndroidActivity.getCurrentPlaylistId(parent.holder.activity), AndroidActivity.getSelectedTrackIds(parent.holder.activity).get(i));
						if (AndroidActivity.getViewMode(parent.holder.activity) == 5 && !AndroidActivity.getTrackOrder(parent.holder.activity).isEmpty())
						{
							AndroidActivity.getTrackOrder(parent.holder.activity).clear();
						}
					}
				}

				// The toast appears only when both lists are empty. If there are ids but no paths,
				// the removals above have already run and savePlaylist is still called with an
				// empty path list.
				if(AndroidActivity.getSelectedPaths(parent.holder.activity).isEmpty() && AndroidActivity.getSelectedTrackIds(parent.holder.activity).isEmpty())
				{
					AndroidActivity.showToast("select atleast 1 playlist to add", null);
					return success;
				}

				// add selected tracks //
				AndroidActivity.savePlaylist(parent.holder.activity, AndroidActivity.mainActivity, AndroidActivity.getCurrentPlaylistName(parent.holder.activity), AndroidActivity.getSelectedPaths(parent.holder.activity), AndroidActivity.getPlaylistSongCount(parent.holder.activity));
				// tCount is the number of paths passed to savePlaylist. With 1 the singular toast
				// is shown, with 3 the toast reads "3 tracks added to …", and with 0 no toast
				// appears but the panel still closes.
				int tCount = AndroidActivity.getSelectedPaths(parent.holder.activity).size();
				if(tCount >1)
				{
					AndroidActivity.showToast(String.valueOf(tCount) +" tracks added to " + AndroidActivity.getCurrentPlaylistName(parent.holder.activity), null);
				}
				else if(tCount==1)
				{
					AndroidActivity.showToast(String.valueOf(tCount) + " track added to "+AndroidActivity.getCurrentPlaylistName(parent.holder.activity), null);
				}
				final View playlistCollapse = AndroidActivity.getPlaylistsDoneButton(parent.holder.activity);
				// callOnClick runs the DONE button's own click listener, so its cleanup happens
				// just as if the user had pressed it.
				playlistCollapse.callOnClick(); // close panel

				break;
			default:
				break;
		}

		return success;
	}

}

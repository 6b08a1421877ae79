/*
 * Carries out the actions picked from the albums popup menu, reaching the activity through
 * clickListener.host. Search copies the current albums into a snapshot and hands it to an
 * AlbumsSearchWatcher. Multi-select rewires the album list view to an AlbumsItemClickListener. The
 * other items queue, add to a playlist, share or play either the album tracks or the albums
 * selection. Each branch works on activity state that other listeners also read, such as the
 * multi-select flag that AlbumsMenuClickListener checks to pick popup_multi.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AlbumsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Back-link also followed by AlbumsItemClickListener and AlbumsSearchWatcher to reach the host
     * activity, which is why it has package access.
     */
    AlbumsMenuClickListener clickListener;


    AlbumsMenuItemClickListener(AlbumsMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.search://search
            {
                // The copy is taken before any filtering. The watcher rebuilds the live albums
                // list from this snapshot on every keystroke, so deleting characters brings
                // entries back.
                final ArrayList matches = new ArrayList();
                matches.addAll(AndroidActivity.getAlbums(clickListener.host.activity));

                AndroidActivity.getAlbumSearchField(clickListener.host.activity).setVisibility(View.VISIBLE);
                AndroidActivity.getAlbumsDoneButton(clickListener.host.activity).setVisibility(View.VISIBLE);

                // The grid's instance state is stored in the activity before the search replaces
                // the grid's adapter.
                AndroidActivity.setAlbumsState(clickListener.host.activity, AndroidActivity.getAlbumsGrid(clickListener.host.activity).onSaveInstanceState());

                AndroidActivity.getAlbumSearchField(clickListener.host.activity).requestFocus();

                AndroidActivity.showKeyboard(clickListener.host.activity);

                // Scrolls the library container vertically to the top of the albums panel, keeping
                // x at 0.
                AndroidActivity.getLibraryScroll(clickListener.host.activity).scrollTo(0, AndroidActivity.getAlbumsPanel(clickListener.host.activity).getTop());

                // Search Text Box and list match
                AndroidActivity.setSearchWatcher(AndroidActivity.getAlbumSearchField(clickListener.host.activity), new AlbumsSearchWatcher(this, matches));

                break;
            }


            case R.id.sort://sort
            {
                // Opens managed dialog id 2; the tracks sort item uses id 1.
                clickListener.host.activity.showDialog(2);
                break;
            }


            case R.id.multi://edit
            {

                // With this flag set, the next menu open inflates popup_multi, whose items are
                // handled by the play1 to share1 cases below.
                AndroidActivity.setAlbumsMultiSelect(clickListener.host.activity, true);

                AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");

                AndroidActivity.getAlbumsDoneButton(clickListener.host.activity).setVisibility(View.VISIBLE);

                //unselect list View
                AndroidActivity.clearListChecks(clickListener.host.activity, AndroidActivity.getAlbumListView(clickListener.host.activity));

                // allow for multiselection
                AndroidActivity.getAlbumListView(clickListener.host.activity).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                // Replacing the item click listener sends later list taps to playFromGrid with the
                // albums selection.
                AndroidActivity.getAlbumListView(clickListener.host.activity).setOnItemClickListener(new AlbumsItemClickListener(this));

                break;
            }

            case R.id.albumsQueue://queue
            {

                // All album tracks are appended to the song list before the queue view is checked.
                AndroidActivity.getSongList(clickListener.host.activity).addAll(AndroidActivity.getAlbumTracks(clickListener.host.activity));


                // If the queue list view shows no items, playback position starts at index 0 and
                // updateSongList is called with it.
                if (AndroidActivity.getQueueList(clickListener.host.activity).getCount() == 0) {

                    AndroidActivity.setPlayingIndex(clickListener.host.activity, 0);
                    AndroidActivity.updateSongList(clickListener.host.activity, AndroidActivity.getPlayingIndex(clickListener.host.activity));

                }
                AndroidActivity.refreshBar(clickListener.host.activity);
                AndroidActivity.showToast(AndroidActivity.getAlbumTitleView(clickListener.host.activity).getText() + " Queued", null);
                break;
            }
            case R.id.albumsPlaylist://playlist
            {

                // Each track's songPath is inserted at index i, so the paths keep album order but
                // land ahead of any pending entries already there. Example: pending [x] with
                // tracks a, b gives [a, x], then [a, b, x].
                int length = AndroidActivity.getAlbumTracks(clickListener.host.activity).size();

                for (int i = 0; i < length; i++) {

                    AndroidActivity.getPendingItems(clickListener.host.activity).add(i, (String) ((HashMap) AndroidActivity.getAlbumTracks(clickListener.host.activity).get(i)).get("songPath"));
                }
                AndroidActivity.showPlaylistChooser(clickListener.host.activity);

                break;
            }
            case R.id.albumsShare2: {

                int length = AndroidActivity.getAlbumTracks(clickListener.host.activity).size();

                for (int i = 0; i < length; i++) {

                    // Each songPath becomes a file Uri inserted at position i of the selected
                    // URIs, the same way as the playlist case, before the whole list goes to
                    // shareUris.
                    AndroidActivity.getSelectedUris(clickListener.host.activity).add(i, Uri.fromFile(new File((String) ((HashMap) AndroidActivity.getAlbumTracks(clickListener.host.activity).get(i)).get("songPath"))));
                }


                AndroidActivity.shareUris(clickListener.host.activity, AndroidActivity.getSelectedUris(clickListener.host.activity));

                AndroidActivity.setShareTracks(clickListener.host.activity, null);

                // The share tracks are first set to null and then to a new empty list, so the
                // later call decides the resulting state.
                AndroidActivity.setShareTracks(clickListener.host.activity, new ArrayList());
                break;
            }


            case R.id.play1://play
            {
                // The play1 to share1 items come from popup_multi and act on the albums selection.
                // This one passes 2 to playListAt, where the tracks menu passes 1.
                AndroidActivity.playListAt(clickListener.host.activity, AndroidActivity.getAlbumsSelection(clickListener.host.activity),2);
                break;
            }
            case R.id.playnext1://playnext
            {
                AndroidActivity.playList(clickListener.host.activity,AndroidActivity.getAlbumsSelection(clickListener.host.activity));
                break;
            }
            case R.id.queue1://queue
            {
                AndroidActivity.enqueueTracks(clickListener.host.activity, AndroidActivity.getAlbumsSelection(clickListener.host.activity));
                break;
            }
            case R.id.playlist1://playlist
            {
                AndroidActivity.addToPlaylistFromMenu(clickListener.host.activity);
                break;
            }

            case R.id.share1://share
            {
                AndroidActivity.shareFromMenu(clickListener.host.activity);
                break;
            }






        }
        // Returns true for every id, including unmatched ones, so the popup click always counts as
        // consumed.
        return true;
    }
}

/*
 * Carries out the actions picked from the tracks popup menu, reaching the activity through
 * clickListener.host. Search snapshots the current track items and hands them to a
 * TracksSearchWatcher. Multi-select rewires the tracks list to a TracksItemClickListener. Shuffle,
 * refresh and sort act on the whole library view. The play1 to share1 items act on the tracks
 * selection.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

import java.util.ArrayList;

class TracksMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Back-link also followed by TracksItemClickListener and TracksSearchWatcher to reach the host
     * activity.
     */
    TracksMenuClickListener clickListener;


    TracksMenuItemClickListener(TracksMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {

        switch(item.getItemId()){

            case R.id.search://search
            {

                // The copy is taken before filtering. The watcher empties and refills the live
                // track items from it on each keystroke, so deleting characters brings tracks
                // back.
                final ArrayList matches = new ArrayList();
                matches.addAll( AndroidActivity.getTrackItems(clickListener.host.activity));

                AndroidActivity.getSearchField(clickListener.host.activity).setVisibility(View.VISIBLE);
                AndroidActivity.getTracksDoneButton(clickListener.host.activity).setVisibility(View.VISIBLE);

               // The list's instance state is stored in the activity before the search swaps the
               // list's adapter.
               AndroidActivity.setTracksState(clickListener.host.activity,  AndroidActivity.getTracksList(clickListener.host.activity).onSaveInstanceState());

                AndroidActivity.getSearchField(clickListener.host.activity).requestFocus();

                AndroidActivity.showKeyboard(clickListener.host.activity);

                // Scrolls the library container vertically to the top of the tracks section,
                // keeping x at 0.
                AndroidActivity.getLibraryScroll(clickListener.host.activity).scrollTo(0, AndroidActivity.getTracksSection(clickListener.host.activity).getTop());


                //Search Text Box and list match
                AndroidActivity.setSearchWatcher(AndroidActivity.getSearchField(clickListener.host.activity), new TracksSearchWatcher(this,matches));

                break;
            }
            case R.id.sort://sort
            {
                // Opens managed dialog id 1; the albums sort item uses id 2.
                clickListener.host.activity.showDialog(1);
                break;
            }

            case R.id.multi://edit
            {

                    // With this flag set, the next menu open inflates popup_multi.
                    AndroidActivity.setTracksMultiSelect(clickListener.host.activity,true);

                    AndroidActivity.showToast("select multiple tracks", "Press Toogle Button for actions");

                    AndroidActivity.getTracksDoneButton(clickListener.host.activity).setVisibility(View.VISIBLE);

                    // unselect all selection
                    AndroidActivity.clearListChecks(clickListener.host.activity,  AndroidActivity.getTracksList(clickListener.host.activity));


                    // allow for multiselection
                    AndroidActivity.getTracksList(clickListener.host.activity).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                    // Replacing the item click listener sends later taps to playFromGrid with the
                    // tracks selection.
                    AndroidActivity.getTracksList(clickListener.host.activity).setOnItemClickListener(new TracksItemClickListener(this));

                break;
            }

            case R.id.shuffle://shuffle
            {
                // Shuffles the full current track items on the tracks list, passing null and false
                // for the last two arguments.
                AndroidActivity.playShuffled(clickListener.host.activity,AndroidActivity.getTrackItems(clickListener.host.activity),AndroidActivity.getTracksList(clickListener.host.activity),null,false);
                break;
            }

            case R.id.refresh://refresh
            {
                AndroidActivity.reloadLibrary(clickListener.host.activity);
                break;
            }

            case R.id.play1://play
            {
                // Passes 1 to playListAt, where the albums menu passes 2.
                AndroidActivity.playListAt(clickListener.host.activity, AndroidActivity.getTracksSelection(clickListener.host.activity),1);
                break;
            }
            case R.id.playnext1://playnext
            {
                AndroidActivity.playList(clickListener.host.activity,AndroidActivity.getTracksSelection(clickListener.host.activity));
                break;
            }
            case R.id.queue1://queue
            {
                AndroidActivity.enqueueTracks(clickListener.host.activity, AndroidActivity.getTracksSelection(clickListener.host.activity));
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

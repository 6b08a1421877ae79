/*
 * Lays out and wires the main music screen in one pass: it sizes panels from the screen width,
 * sets single choice mode on the lists, and attaches the item, long-press and button listeners,
 * each given this runnable so it can reach the activity. It then restores saved state from the
 * settings: the first folder, the recents toggles, the section sizes, the thumbnail art and the
 * last playback position. Several of these steps work by calling callOnClick on buttons, so they
 * come after the listeners are attached. It ends by posting a RestoreStateRunnable on the root
 * view.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

public class LayoutInitRunnable implements Runnable {
    /**
     * Every listener built here reads the activity through this field.
     */
    AndroidActivity activity;
    public LayoutInitRunnable(AndroidActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void run() {
        // baseHeight takes the screen width in pixels, so the panels given this height below
        // become as tall as the screen is wide.
        activity.baseHeight = activity.getResources().getDisplayMetrics().widthPixels;
        // dividerSpace is half the width and effectCount is one and a quarter of that, using
        // integer division: a 1080 px wide screen gives baseHeight 1080, dividerSpace 540 and
        // effectCount 540 + 135 = 675.
        activity.dividerSpace = activity.baseHeight/2;
        activity.effectCount = (activity.dividerSpace+(activity.dividerSpace/4));
        // The layout params are changed in place, so the new sizes apply when the views are next
        // laid out.
        AndroidActivity.getTracksListPanel(activity).getLayoutParams().height = activity.baseHeight;
        AndroidActivity.getAlbumTracksListPanel(activity).getLayoutParams().height = activity.baseHeight;
        AndroidActivity.getArtistTracksGridPanel(activity).getLayoutParams().height = activity.baseHeight;
        AndroidActivity.getVisualizerView(activity).getLayoutParams().height = activity.baseHeight;
        AndroidActivity.getSquarePanel(activity).getLayoutParams().height = activity.baseHeight;
        // These views get widths of dividerSpace, which is half the screen width, while the albums
        // and folders panels get dividerSpace as their height.
        AndroidActivity.getAlbumsSearchBar(activity).getLayoutParams().width = activity.dividerSpace;
        AndroidActivity.getAlbumListView(activity).getLayoutParams().width = activity.dividerSpace;
        AndroidActivity.getAlbumsPanel(activity).getLayoutParams().height = activity.dividerSpace;
        AndroidActivity.getPlaylistSongsPanel(activity).getLayoutParams().width = activity.dividerSpace;
        AndroidActivity.getTrackGrid(activity).getLayoutParams().width = activity.dividerSpace;
        AndroidActivity.getFoldersPanel(activity).getLayoutParams().height = activity.dividerSpace;
        // These three fields are filled from the grids' current spacing values, which are read
        // before configureListViews runs.
        activity.albumColumns = AndroidActivity.getAlbumsGrid(activity).getVerticalSpacing();
        activity.artistWidth = AndroidActivity.getArtistsGrid(activity).getVerticalSpacing();
        activity.albumsScrollY = AndroidActivity.getArtistsGrid(activity).getHorizontalSpacing();
        AndroidActivity.configureListViews(activity);

        // Choice mode 1 is AbsListView.CHOICE_MODE_SINGLE, so each of these lists and grids keeps
        // at most one checked row.
        AndroidActivity.getTracksList(activity).setChoiceMode(1);
        AndroidActivity.getAlbumListView(activity).setChoiceMode(1);
        AndroidActivity.getTrackGrid(activity).setChoiceMode(1);
        AndroidActivity.getSongsListView(activity).setChoiceMode(1);
        AndroidActivity.getQueueList(activity).setChoiceMode(1);
        AndroidActivity.getFolderTracksList(activity).setChoiceMode(1);
        AndroidActivity.getRecentsPlayedGrid(activity).setChoiceMode(1);

        AndroidActivity.getRecentsListView(activity).setChoiceMode(1);

        // The first four cachedValues slots start at -1, so the array must hold at least four
        // entries.
        activity.cachedValues[0] = -1;
        activity.cachedValues[1] = -1;
        activity.cachedValues[2] = -1;
        activity.cachedValues[3] = -1;
        // Each listener is given this runnable rather than the activity and reaches the activity
        // through its activity field.
        AndroidActivity.getQueueList(activity).setOnItemClickListener(new QueueTrackClickListener(this));
        AndroidActivity.getTracksList(activity).setOnItemClickListener(new TrackListClickListener(this));
        AndroidActivity.getAlbumsGrid(activity).setOnItemClickListener(new AlbumItemClickListener(this));
        AndroidActivity.getAlbumListView(activity).setOnItemClickListener(new AlbumTrackClickListener(this));
        AndroidActivity.getArtistsGrid(activity).setOnItemClickListener(new ArtistItemClickListener(this));
        AndroidActivity.getArtistAlbumsGrid(activity).setOnItemClickListener(new ArtistAlbumClickListener(this));
        AndroidActivity.getTrackGrid(activity).setOnItemClickListener(new SongListItemClickListener(this));
        AndroidActivity.getFolderListView(activity).setOnItemClickListener(new CheckableItemClickListener(this));
        AndroidActivity.getFolderTracksList(activity).setOnItemClickListener(new TrackSetItemClickListener(this));
        // With at least one folder, the first folder becomes both the category name and the
        // category, the saved "curSort4" (default 0) becomes the view mode, and row 0 of the
        // folder list is checked. With no folders, all of this is skipped.
        if(!AndroidActivity.getFolders(activity).isEmpty()) {
            AndroidActivity.setCategoryName(activity, AndroidActivity.getFolders(activity).get(0));
            AndroidActivity.setCategory(activity, AndroidActivity.getFolders(activity).get(0));
            AndroidActivity.setViewMode2(activity, AndroidActivity.getSettings(activity).getInt("curSort4",0));
            AndroidActivity.getFolderListView(activity).setItemChecked(0, true);
        }

        AndroidActivity.getRecentsPlayedGrid(activity).setOnItemClickListener(new RecentPlayedClickListener(this));
        AndroidActivity.getRecentsListView(activity).setOnItemClickListener(new RecentsItemClickListener(this));
        AndroidActivity.getPlaylistGridView(activity).setOnItemClickListener(new GridItemClickListener(this));
        AndroidActivity.getSongsListView(activity).setOnItemClickListener(new SongItemClickListener(this));

        // Of these lists, only the queue list's long press opens the queue popup menu; the other
        // lists get their own long-press listeners below.
        AndroidActivity.getQueueList(activity).setOnItemLongClickListener(new ItemLongClickMenuListener(this));

        AndroidActivity.getTracksList(activity).setOnItemLongClickListener(new TrackListLongClickListener(this));
        AndroidActivity.getAlbumListView(activity).setOnItemLongClickListener(new AlbumListLongClickListener(this));
        AndroidActivity.getTrackGrid(activity).setOnItemLongClickListener(new ArtistListLongClickListener(this));
        AndroidActivity.getRecentsPlayedGrid(activity).setOnItemLongClickListener(new SearchResultLongClickListener(this));
        AndroidActivity.getRecentsListView(activity).setOnItemLongClickListener(new PlaylistSongLongClickListener(this));
        AndroidActivity.getPlaylistGridView(activity).setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
        AndroidActivity.getSongsListView(activity).setOnItemLongClickListener(new TrackMenuLongClickListener(this));
        AndroidActivity.getFolderTracksList(activity).setOnItemLongClickListener(new GenreLongClickListener(this));
        AndroidActivity.getMiniPlayerButton(activity).setOnClickListener(new PlayerPanelClickListener(this));
        AndroidActivity.getMiniPrevButton(activity).setOnClickListener(new PlayButtonClickListener(this));
        AndroidActivity.getMiniPrevButton(activity).setOnLongClickListener(new PlayButtonLongClickListener(this));
        AndroidActivity.miniStopButton.setOnClickListener(new NextButtonClickListener(this));
        AndroidActivity.getMiniPlayButton(activity).setOnClickListener(new PrevButtonClickListener(this));
        AndroidActivity.getMiniPlayButton(activity).setOnLongClickListener(new NextButtonLongClickListener(this));

        AndroidActivity.getMiniNextButton(activity).setOnClickListener(new StopButtonClickListener(this));
        AndroidActivity.getMiniNextButton(activity).setOnLongClickListener(new StopButtonLongClickListener(this));
        AndroidActivity.getTracksTab(activity).setOnClickListener(new TracksTabClickListener(this));
        AndroidActivity.getAlbumsTab(activity).setOnClickListener(new AlbumsTabClickListener(this));
        AndroidActivity.getArtistsMinButton(activity).setOnClickListener(new ArtistsMinClickListener(this));
        AndroidActivity.getFoldersMinButton(activity).setOnClickListener(new FoldersMinClickListener(this));
        AndroidActivity.getRecentsToggle(activity).setOnClickListener(new RecentsToggleClickListener(this));
        AndroidActivity.getRecentsMinToggle(activity).setOnClickListener(new RecentsMinToggleClickListener(this));
        AndroidActivity.getPlMinButton(activity).setOnClickListener(new PlMinClickListener(this));
        // Saved toggles are replayed through callOnClick, which relies on the click listeners
        // attached just above.
        if(AndroidActivity.getSettings(activity).getBoolean("recentsPlayed", false)) AndroidActivity.getRecentsToggle(activity).callOnClick();
        // The recents min toggle is clicked when there are no recent items, whatever "recentsMin"
        // holds. With items, it is clicked only when "recentsMin" is true, so at most one of these
        // two lines clicks it.
        if(AndroidActivity.getRecentsItems(activity).isEmpty()) {AndroidActivity.getRecentsMinToggle(activity).callOnClick();
        }
        if(!AndroidActivity.getRecentsItems(activity).isEmpty() && AndroidActivity.getSettings(activity).getBoolean("recentsMin", false)) AndroidActivity.getRecentsMinToggle(activity).callOnClick();
        // Saved values are stored one higher; 0 means nothing was saved
        int curMode = AndroidActivity.getSettings(activity).getInt("tracksMin2",0);
        // For example, a stored "tracksMin2" of 3 restores size 2; the albums, artists, folders
        // and playlists keys use the same offset.
        if(curMode!=0) AndroidActivity.sizeTracksSection(activity,curMode-1);
        curMode = AndroidActivity.getSettings(activity).getInt("albumsMin2",0);
        if(curMode!=0) AndroidActivity.updateAlbumItem(activity, curMode-1);
        curMode = AndroidActivity.getSettings(activity).getInt("artistsMin2",0);
        if(curMode!=0) AndroidActivity.updateArtistItem(activity,curMode-1);
        curMode = AndroidActivity.getSettings(activity).getInt("foldersMin2",0);
        if(curMode!=0) AndroidActivity.sizeFoldersSection(activity,curMode-1);
        curMode = AndroidActivity.getSettings(activity).getInt("plMin2",0);
        if(curMode!=0) AndroidActivity.sizePlaylistsSection(activity, curMode-1);

        AndroidActivity.getSectionJumpButton(activity).setOnClickListener(new ScrollMenuOpener(this));
        AndroidActivity.getTracksMenuButton(activity).setOnClickListener(new TracksMenuClickListener(this));
        AndroidActivity.getAlbumsMenuButton(activity).setOnClickListener(new AlbumsMenuClickListener(this));
        AndroidActivity.getArtistsMenuButton(activity).setOnClickListener(new ArtistsMenuClickListener(this));

        AndroidActivity.getFoldersMenuButton(activity).setOnClickListener(new FoldersMenuClickListener(this));
        AndroidActivity.getRecentsMenuButton(activity).setOnClickListener(new RecentsMenuClickListener(this));
        AndroidActivity.getRecentsMinMenuButton(activity).setOnClickListener(new RecentsMinMenuClickListener(this));
        AndroidActivity.getPlaylistMenuButton(activity).setOnClickListener(new PlaylistsMenuClickListener(this));
        AndroidActivity.getTracksDoneButton(activity).setOnClickListener(new SearchToggleClickListener(this));
        AndroidActivity.getAlbumsDoneButton(activity).setOnClickListener(new PlaylistToggleClickListener(this));
        AndroidActivity.getArtistsDoneButton(activity).setOnClickListener(new TrackToggleClickListener(this));
        AndroidActivity.getFoldersButton(activity).setOnClickListener(new CancelClickListener(this));
        AndroidActivity.getRecentsAddedDoneButton(activity).setOnClickListener(new ShowListClickListener(this));

        AndroidActivity.getPlaylistsDoneButton(activity).setOnClickListener(new ModeSwitchClickListener(this));
        AndroidActivity.getAlbumPlayButton(activity).setOnClickListener(new PlayFirstClickListener(this));
        AndroidActivity.getAlbumShuffleButton(activity).setOnClickListener(new PlaySongClickListener(this));
        AndroidActivity.getArtistPlayButton(activity).setOnClickListener(new PlayAllClickListener(this));
        AndroidActivity.getArtistShuffleButton(activity).setOnClickListener(new PlayAlbumClickListener(this));
        // getHeight returns 0 until the bottom panel has been laid out; the thumbnail is then made
        // a square with the side read here.
        AndroidActivity.setBottomHeight(activity, AndroidActivity.getBottomPanel(activity).getHeight());
        AndroidActivity.getThumbView(activity).getLayoutParams().width = AndroidActivity.getBottomHeight(activity);
        AndroidActivity.getThumbView(activity).getLayoutParams().height = AndroidActivity.getBottomHeight(activity);
        // With songs present, the entry at the playing index is read, so that index must lie
        // inside the song list. Its "songID" is cast to Long and appended to albumArtUri to build
        // the art URI.
        if(!AndroidActivity.getSongList(activity).isEmpty()) {
            Uri completeUri = ContentUris.withAppendedId(activity.albumArtUri, (Long) (AndroidActivity.getSongList(activity).get(AndroidActivity.getPlayingIndex(activity)).get("songID")));
            // Glide shows the placeholder until the art loads and skips both the disk and memory
            // caches, so the image is fetched again on each call.
            Glide.with(activity.getApplicationContext()).load(completeUri).placeholder(R.drawable.adele).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(AndroidActivity.getThumbView(activity));
        }
        // When "isLib" is saved as true, onBackPressed is invoked as soon as setup reaches this
        // point.
        if(AndroidActivity.getSettings(activity).getBoolean("isLib", false)) activity.onBackPressed();
        // Restore the last saved playback position
        if(AndroidActivity.isRestored(activity)) {
            // A "lastProg" of 0 means there is no position to restore. Otherwise the active player
            // seeks to it, and the elapsed-time text and both progress bars are set to the same
            // value.
            int dur = AndroidActivity.getSettings(activity).getInt("lastProg", 0);
            if (dur != 0) {
                if(AndroidActivity.isPlayerAActive(activity)) AndroidActivity.playerA.seekTo(dur);
                else AndroidActivity.mediaPlayer.seekTo(dur);
                AndroidActivity.getElapsedTimeText(activity).setText((AndroidActivity.formatDuration(activity,Long.valueOf(dur)) + ""));
                AndroidActivity.getProgressBar(activity).setProgress(dur);
                AndroidActivity.getMiniSeekBar(activity).setProgress(dur);
            }
        }

        // RestoreStateRunnable runs on the root view's thread at least 250 ms after this point, so
        // it sees all of the setup above.
        AndroidActivity.getRootView(activity).postDelayed(new RestoreStateRunnable(this), 250);

    }
}

/*
 * Performs the one-time setup of the player screen for a single AndroidActivity. It loads the song
 * list into the adapter, attaches the activity and many small listener objects to the seek bars,
 * players, buttons and panels, and then restores saved modes and the saved view from the
 * activity's settings. Each listener is given this initializer and reaches the activity through
 * its activity field. They all act on the static fields and static accessors of AndroidActivity.
 * Order matters in three places: songs load before the recent-played scan, repeat and shuffle
 * restore only after that load, and the view toggle listener is attached before a tap on it is
 * simulated to restore the saved view.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.MyWidgetProvider;
import com.lanrodex.resoundmethods01.MyWidgetProvider2;
import com.lanrodex.resoundmethods01.R;

/**
 * Runs as a Runnable with no arguments, so the activity to set up must be fixed at construction
 * and cannot change between runs.
 */
public class ActivityInitializer implements Runnable{
    /**
     * Left package-private so that every listener class in this package can reach the activity as
     * initializer.activity.
     */
    AndroidActivity activity;

    /**
     * Only stores the activity; no views are touched and nothing is registered until run is
     * called.
     */
    public ActivityInitializer(AndroidActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AndroidActivity.refreshLayout(activity);
        // The loader is built with the sort field as it stands at this moment, and the songs it
        // loads with the application context become the list adapter's data.
        AndroidActivity.setSongLoader(activity, new MediaSongLoader(AndroidActivity.getSortField(activity)));
        AndroidActivity.setListAdapter(activity,AndroidActivity.getSongLoader(activity).loadSongs(activity.getApplicationContext()));
        // The activity is the single change listener for all three seek bars, so its callbacks
        // must tell the bars apart by the SeekBar argument they receive.
        AndroidActivity.getProgressBar(activity).setOnSeekBarChangeListener(activity);
        AndroidActivity.getMiniSeekBar(activity).setOnSeekBarChangeListener(activity);
        AndroidActivity.getVolumeSeekBar(activity).setOnSeekBarChangeListener(activity);
        // The volume bar takes the music stream's own range. For example, a maximum of 15 and a
        // current volume of 7 give a bar from 0 to 15 at position 7. The max is set before the
        // progress because SeekBar clamps progress to its current max.
        AndroidActivity.getVolumeSeekBar(activity).setMax(AndroidActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        AndroidActivity.getVolumeSeekBar(activity).setProgress(AndroidActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Both players report completion to the same activity callback.
        AndroidActivity.playerA.setOnCompletionListener(activity);
        AndroidActivity.mediaPlayer.setOnCompletionListener(activity);
        // Both widget providers get the default shared preferences through static fields, and
        // those fields are only assigned when this setup runs.
        MyWidgetProvider.prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        MyWidgetProvider2.prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Pixel dimensions are turned into dp by dividing by density. For example, grid_item 300
        // px plus gap10 30 px at density 3.0 gives 330 / 3 = 110 dp, and the int cast truncates
        // any fraction.
        float scale = activity.getResources().getDisplayMetrics().density;
        float albumSize = activity.getResources().getDimension(R.dimen.grid_item);
        float paddingSize = activity.getResources().getDimension(R.dimen.gap10);
        AndroidActivity.setAlbumColumnWidth(activity, (int) ((albumSize+paddingSize)/scale));
        // Each value is cut to whole dp by the int cast before being stored as a float.
        float prefsTopBarHeightDp = (int) (activity.getResources().getDimension(R.dimen.footer_size) / scale);
        float prefsTopBarWidthDp = (int) (activity.getResources().getDimension(R.dimen.header_size) / scale);
        float libraryBarHeightDp = (int) (activity.getResources().getDimension(R.dimen.player_title_layout) / scale);
        // applyDimension multiplies the whole-dp value by the same density, so the round trip
        // drops fractional dp. For example, 151 px at density 2.0 becomes 75 dp, then 150 px.
        activity.playlistWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, prefsTopBarHeightDp, activity.getResources().getDisplayMetrics());
        activity.portraitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, prefsTopBarWidthDp, activity.getResources().getDisplayMetrics());
        activity.artistsScrollY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, libraryBarHeightDp, activity.getResources().getDisplayMetrics());
        AndroidActivity.setHeadsetReceiver(activity,new HeadsetReceiver(activity));
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The filter catches wired headset plug events and Bluetooth connects and disconnects. The
        // receiver registered here is the one returned by getHeadsetReceiver, not the
        // HeadsetReceiver created just above.
        activity.registerReceiver(AndroidActivity.getHeadsetReceiver(activity),filter);
        // With no songs loaded, the recent-played scan is skipped and both position seek bars are
        // disabled instead.
        if (!AndroidActivity.getSongList(activity).isEmpty()){
            try{
                int playlistNum = AndroidActivity.getSongList(activity).size();
                // The outer loop goes from key lastPlayed5 down to lastPlayed0, and for each key
                // the whole song list is scanned. Matches are therefore appended in key order: if
                // lastPlayed5 holds path B and lastPlayed0 holds path A, B is added before A. A
                // song whose path sits under two keys is added twice, as is every list entry that
                // shares a matching path.
                for(int track = 5; track >= 0; track--){
                    for (int playlistIndex = 0; playlistIndex < playlistNum; playlistIndex++){
                        String trackPath = (String) AndroidActivity.getSongList(activity).get(playlistIndex).get("songPath");
                        // Songs without a path are skipped. A missing lastPlayed key reads as
                        // null, and a non-null path never equals null, so a missing key matches
                        // nothing.
                        if (trackPath != null) {
                            if(trackPath.equals(AndroidActivity.getSettings(activity).getString("lastPlayed" + track, null))){
                                AndroidActivity.getRecentPlayedRaw(activity).add(AndroidActivity.getSongList(activity).get(playlistIndex));
                            }
                        }
                    }
                }
            }catch(Exception e){e.printStackTrace();}
            // Runs even when the scan above threw part way, so the view shows whatever entries
            // were added before the exception.
            AndroidActivity.refreshRecentPlayedView(activity);
        } else {
            AndroidActivity.getProgressBar(activity).setEnabled(false);
            AndroidActivity.getMiniSeekBar(activity).setEnabled(false);
        }
        // Manual Crossfade
        AndroidActivity.getCrossfadeButton(activity).setOnClickListener(new ManualCrossfadeClickListener(this));
        AndroidActivity.playCurrentTrack(activity);
        AndroidActivity.getAutoOverlapButton(activity).setOnClickListener(new AutoOverlapClickListener(this));
        AndroidActivity.playAfterCompletion(activity);
        AndroidActivity.refreshAlbumArt(activity);
        // Control Panel Components
        AndroidActivity.playButton.setOnClickListener(new PlayPauseClickListener(this));
        AndroidActivity.playButton.setOnLongClickListener(new ClickOnLongPressListener(this));
        AndroidActivity.stopButton.setOnClickListener(new StopClickListener(this));
        AndroidActivity.nextButton.setOnClickListener(new NextClickListener(this));
        AndroidActivity.prevButton.setOnClickListener(new PreviousClickListener(this));
        AndroidActivity.nextButton.setOnLongClickListener(new NextLongClickListener(this));
        AndroidActivity.prevButton.setOnLongClickListener(new PreviousLongClickListener(this));
        AndroidActivity.getNextModeButton(activity).setOnClickListener(new NextKeyClickListener(this));
        AndroidActivity.getPrevModeButton(activity).setOnClickListener(new PrevKeyClickListener(this));
        AndroidActivity.getTrackInfoButton(activity).setOnClickListener(new PlaylistClickListener(this));
        AndroidActivity.getAddToPlaylistButton(activity).setOnClickListener(new AddTrackClickListener(this));
        AndroidActivity.getRepeatButton(activity).setOnClickListener(new RepeatClickListener(this));
        AndroidActivity.getRepeatButton(activity).setOnLongClickListener(new RepeatLongClickListener(this));
        AndroidActivity.getShuffleButton(activity).setOnClickListener(new ShuffleButtonListener(this));
        AndroidActivity.getShuffleButton(activity).setOnLongClickListener(new ShuffleOffLongClickListener(this));
        // The saved currJumpNext defaults to the current jumpNextMode. Only values 2 and 3 change
        // anything, so 1 or any other value leaves the mode and icons as they are. Each case must
        // set the same field, mode and three icons as NextKeyClickListener does for that mode.
        switch (AndroidActivity.getSettings(activity).getInt("currJumpNext", AndroidActivity.jumpNextMode)) {
            case 2: // Advance to Next List Top from End
                AndroidActivity.jumpNextMode = 2;
                AndroidActivity.setNextKeyMode(activity,2);
                AndroidActivity.getNextModeButton(activity).setImageResource(R.drawable.img_next_mode2);
                AndroidActivity.nextButton.setImageResource(R.drawable.img_next2);
                AndroidActivity.getMiniNextButton(activity).setImageResource(R.drawable.img_next2);
                break;
            case 3: // Jump to Next List
                AndroidActivity.jumpNextMode = 3;
                AndroidActivity.setNextKeyMode(activity,3);
                AndroidActivity.getNextModeButton(activity).setImageResource(R.drawable.img_next_mode3);
                AndroidActivity.nextButton.setImageResource(R.drawable.img_next3);
                AndroidActivity.getMiniNextButton(activity).setImageResource(R.drawable.img_next3);
                break;
        }
        // Works like the next-key restore above with currJumpPrev. Only 2 and 3 act, and they must
        // match what PrevKeyClickListener sets for those modes.
        switch (AndroidActivity.getSettings(activity).getInt("currJumpPrev", AndroidActivity.jumpPrevMode)) {
            case 2: // Move to Previous List End from Top
                AndroidActivity.jumpPrevMode = 2;
                AndroidActivity.setPrevKeyMode(activity,2);
                AndroidActivity.getPrevModeButton(activity).setImageResource(R.drawable.img_prev_mode2);
                AndroidActivity.prevButton.setImageResource(R.drawable.img_prev2);
                AndroidActivity.getMiniPrevButton(activity).setImageResource(R.drawable.img_prev2);
                break;
            case 3: // Jump to Previous List
                AndroidActivity.jumpPrevMode = 3;
                AndroidActivity.setPrevKeyMode(activity,3);
                AndroidActivity.getPrevModeButton(activity).setImageResource(R.drawable.img_prev_mode3);
                AndroidActivity.prevButton.setImageResource(R.drawable.img_prev3);
                AndroidActivity.getMiniPrevButton(activity).setImageResource(R.drawable.img_prev3);
                break;
        }
        // Repeat and shuffle are restored only for a non-empty list. The saved value defaults to
        // the current mode, and 0 or any unknown value leaves repeat or shuffle untouched.
        if (!AndroidActivity.getSongList(activity).isEmpty()){
            switch (AndroidActivity.getSettings(activity).getInt("currRepeat1", AndroidActivity.getRepeatMode(activity))) {
                case 1: // Repeat Current List
                    AndroidActivity.setRepeatMode(activity,1);
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat2);
                    break;
                case 2: // Repeat Current Track
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,2);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat1);
                    break;
                case 3: // Repeat Current List Counter-Clockwise
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,3);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat3);
                    break;
                case 4: // Advance to Next List
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,4);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat4);
                    break;
                case 5: // Fall Back to Previous List
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,5);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat5);
                    break;
                case 6: // Repeat Random Order
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,6);
                    // Random-order repeat shuffles only when there are at least two songs; a
                    // single song keeps its order.
                    if (AndroidActivity.getSongList(activity).size()>1) AndroidActivity.shuffleTrackOrder(activity);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat6);
                    break;
                case 7: // Stop playback after current track
                    AndroidActivity.setRepeating(activity,true);
                    AndroidActivity.setRepeatMode(activity,7);
                    AndroidActivity.getRepeatButton(activity).setImageResource(R.drawable.img_repeat7);
                    break;
            }
            // Shuffle values 1, 2 and 4 also run shuffleTrackOrder when there is more than one song.
            // Value 3 only sets the mode and the icon.
            switch (AndroidActivity.getSettings(activity).getInt("currShuffle1", AndroidActivity.getShuffleMode(activity))) {
                case 1:
                    AndroidActivity.setShuffleMode(activity,1);
                    AndroidActivity.setShuffling(activity,true);
                    if (AndroidActivity.getSongList(activity).size()>1) AndroidActivity.shuffleTrackOrder(activity);
                    AndroidActivity.getShuffleButton(activity).setImageResource(R.drawable.img_shuffle1);
                    break;
                case 2:
                    AndroidActivity.setShuffling(activity,true);
                    AndroidActivity.setShuffleMode(activity,2);
                    if (AndroidActivity.getSongList(activity).size()>1) AndroidActivity.shuffleTrackOrder(activity);
                    AndroidActivity.getShuffleButton(activity).setImageResource(R.drawable.img_shuffle2);
                    break;
                case 3:
                    AndroidActivity.setShuffling(activity,true);
                    AndroidActivity.setShuffleMode(activity,3);
                    AndroidActivity.getShuffleButton(activity).setImageResource(R.drawable.img_shuffle3);
                    break;
                case 4:
                    AndroidActivity.setShuffling(activity, true);
                    AndroidActivity.setShuffleMode(activity,4);
                    if (AndroidActivity.getSongList(activity).size()>1) AndroidActivity.shuffleTrackOrder(activity);
                    AndroidActivity.getShuffleButton(activity).setImageResource(R.drawable.img_shuffle4);
                    break;
            }
        }
        // The swipe listeners are set on the container views rather than on individual buttons.
        AndroidActivity.getControlsContainer(activity).setOnTouchListener(new PlayerSwipeTouchListener(this));
        AndroidActivity.getBottomPanel(activity).setOnTouchListener(new DeckSwipeTouchListener(this));
        AndroidActivity.eqButton.setOnClickListener(new EqualizerOpenListener(this));
        AndroidActivity.fxButton.setOnClickListener(new EffectsOpenListener(this));
        // Click for View Toggle Button
        AndroidActivity.getViewToggleButton(activity).setOnClickListener(new ViewToggleClickListener(this));
        AndroidActivity.getBackButton(activity).setOnClickListener(new BackButtonClickListener(this));
        AndroidActivity.getElapsedTimeText(activity).setOnClickListener(new RandomNextClickListener(this));
        AndroidActivity.getDurationView(activity).setOnClickListener(new ClearPlaylistClickListener(this));
        AndroidActivity.getPlayerMenuButton(activity).setOnClickListener(new PlayerMenuClickListener(this));
        // One try wraps every remaining step, so an exception in any of them skips all the steps
        // after it, including the timing values, the stop button visibility and the panel
        // refreshes.
        try {
            // currView defaults to 1. The saved view is restored by simulating a tap on the toggle
            // button, which runs the ViewToggleClickListener attached above, so this switch must
            // stay after that listener is set. Before the tap, view 3 sets deckShown false and
            // fromList true, view 1 and any unknown value set thumbArt true and deckShown false,
            // and view 2 changes nothing first.
            switch (AndroidActivity.getSettings(activity).getInt("currView", 1)) {
                case 2:
                    AndroidActivity.getViewToggleButton(activity).callOnClick();
                    break;
                case 3:
                    AndroidActivity.deckShown = false;
                    AndroidActivity.setFromList(activity, true);
                    AndroidActivity.getViewToggleButton(activity).callOnClick();
                break;
                default:
                    AndroidActivity.setThumbArt(activity, true);
                    AndroidActivity.deckShown = false;
                    AndroidActivity.getViewToggleButton(activity).callOnClick();
                    break;
            }

            // When isWake is saved as true, auto-play is switched on and the window keeps the
            // screen on while it is visible. A false value leaves both unchanged.
            if (AndroidActivity.getSettings(activity).getBoolean("isWake", false)) {
                AndroidActivity.setAutoPlay(activity,true);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            AndroidActivity.refreshSeekBar(activity);
            // The track list is refreshed only when playerMin was saved as false. Its default of
            // true skips the refresh.
            if (!AndroidActivity.getSettings(activity).getBoolean("playerMin", true))
                AndroidActivity.refreshTrackListFor(activity);
            AndroidActivity.playNextTrack(activity);
            AndroidActivity.resetPlayer(activity);
            AndroidActivity.pausePlayback(activity);
            AndroidActivity.reloadCurrentTrack(activity);
            // Initialize fields from preferences
            AndroidActivity.setCrossfadeTime(activity,Integer.parseInt(AndroidActivity.getSettings(activity).getString("mc_time", "1000")));
            AndroidActivity.setOverlapTime(activity,Integer.parseInt(AndroidActivity.getSettings(activity).getString("mc_time2", "500")));
            AndroidActivity.refreshAddButton(activity);
            // This only makes the stop buttons visible; when isStopVis is false their visibility
            // is left as it was.
            if (AndroidActivity.getSettings(activity).getBoolean("isStopVis",false)) {
                AndroidActivity.stopButton.setVisibility(View.VISIBLE);
                AndroidActivity.miniStopButton.setVisibility(View.VISIBLE);
            }
            AndroidActivity.refreshTopPanel(activity);
            AndroidActivity.refreshListPanel(activity);
        }
        catch (Exception e) {e.printStackTrace();}
    }
}

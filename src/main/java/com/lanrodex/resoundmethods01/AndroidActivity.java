package com.lanrodex.resoundmethods01;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import unnamed.ActivityInitializer;
import unnamed.AddPlaylistClickListener;
import unnamed.AlbumAdapter;
import unnamed.ArtistAdapter;
import unnamed.CancelDialogClickListener;
import unnamed.ClearSelectionCancelListener;
import unnamed.CreateNamedClickListener;
import unnamed.DismissClickListener;
import unnamed.FirstSortClickListener;
import unnamed.FolderAdapter;
import unnamed.FourthSortClickListener;
import unnamed.GenreAdapter;
import unnamed.HeadsetReceiver;
import unnamed.ImagePagerAdapter;
import unnamed.LayoutInitRunnable;
import unnamed.MediaSongLoader;
import unnamed.NowPlayingTextUpdater;
import unnamed.PlayPauseHandler;
import unnamed.PlaybackHandler;
import unnamed.PlaybackProgressTask;
import unnamed.PlayerListAdapter;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistPickListener;
import unnamed.ProgressHandler;
import unnamed.RecentAddedAdapter;
import unnamed.RecentPlayedAdapter;
import unnamed.ReloadTracksRunnable;
import unnamed.ResetAlertClickListener;
import unnamed.ResizeLayoutRunnable;
import unnamed.SavePlaylistClickListener;
import unnamed.SecondSortClickListener;
import unnamed.SongListAdapter;
import unnamed.SquareArtRunnable;
import unnamed.ThirdSortClickListener;
import unnamed.SongMenuClickListener;
import unnamed.UiRefreshTask;
import unnamed.VisualizerListener;
import unnamed.VolumeFadeTask;
import unnamed.WaveformView;

/**
 * The main player screen: two alternating MediaPlayers with their audio effects, the queue,
 * the library sections (tracks, albums, artists, folders, genres, playlists, recents) and the
 * state the listeners in package unnamed read and write through the members below.
 */
public class AndroidActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    // ---------------------------------------------------------------------------------------------
    // Core: the two players and their effects, the queue, modes, sleep timer, visualizer, state.
    // ---------------------------------------------------------------------------------------------

    private static final Uri ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Background pictures for the pager. Index i is both the pager page and the value of pref
     * isAnimBg, so that pref must parse to 0..6; playerBgColor is set to the entry of the page
     * shown.
     */
    private static final int[] PICTURES = {R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5, R.drawable.pic6, R.drawable.pic7};
    /**
     * The section numbers that sectionList maps to a list view; playShuffled walks them to find
     * which section owns the list view that was tapped.
     */
    private static final int[] SECTIONS = {1, 2, 3, 5, 10, 14, 15};
    /** Tracks sort dialog (id 1) rows and the MediaStore ORDER BY each one stands for. */
    private static final String[] TRACK_SORTS = {"Title", "Artist", "Album", "Duration", "Date Added"};
    /**
     * Parallel to TRACK_SORTS and indexed by trackSort (pref curSort1). getSortField hands the
     * chosen clause to MediaSongLoader, e.g. sort 4 gives "date_added DESC", newest first; the
     * COLLATE NOCASE entries ignore letter case.
     */
    private static final String[] TRACK_ORDERS = {"title COLLATE NOCASE", "artist COLLATE NOCASE", "album COLLATE NOCASE", "duration", "date_added DESC"};
    /** Track order inside an album: by the "songNo" text ("01", "02", ...). */
    private static final Comparator<HashMap> TRACK_NO = new Comparator<HashMap>() {
        // Compares the two numbers as text, so zero-padded numbers keep numeric order ("02" before
        // "10") while unpadded ones follow character order ("10" before "9"); a map without songNo
        // compares as the text "null".
        public int compare(HashMap x, HashMap y) {
            return String.valueOf(x.get("songNo")).compareTo(String.valueOf(y.get("songNo")));
        }
    };

    /**
     * Static handle to the live activity, set in onCreate after the views are bound and cleared in
     * onDestroy; showToast returns without showing anything while it is null.
     */
    public static AndroidActivity mainActivity;
    /**
     * The two alternating players. current() returns one of them as playerAActive says; onDestroy
     * releases both and sets both names to null, so the static helpers that use them must not run
     * after that.
     */
    public static MediaPlayer playerA;
    public static MediaPlayer mediaPlayer;
    /**
     * Used to set the STREAM_MUSIC volume from the volume bar in onProgressChanged.
     */
    public static AudioManager audioManager;
    /**
     * Each effect below stays null when its constructor throws, for instance on a device without
     * that effect, so every user has to check for null; only the equalizer is enabled when it is
     * created.
     */
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static Virtualizer virtualizer;
    /** One PresetReverb object behind both names. */
    public static PresetReverb reverb;
    public static PresetReverb presetReverb;
    /**
     * Enabled with its target gain only when restoreEq finds a non-zero currAmp.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * Built on the shared session too; restoreVisualizer sets its capture listener and enables it,
     * stopVisualizer disables it.
     */
    public static Visualizer visualizer;
    /** Left and right pan volume, written by FX. */
    public static float leftVolume = 1.0f;
    /**
     * Applied to each newly loaded track in playTrack and to both players by resetPlayback, and
     * read from prefs panL and panR at start-up; 1.0 is full volume on that side.
     */
    public static float rightVolume = 1.0f;
    /**
     * captureWaveform is computed once, when the class loads, from the initial captureFft, so it
     * starts false and does not follow later writes to captureFft; restoreVisualizer passes both
     * flags to the visualizer.
     */
    public static boolean captureFft = true;
    public static boolean captureWaveform = !captureFft;
    /**
     * Its colour is set once in onCreate; the leading 0xFF byte of that ARGB value makes it
     * opaque.
     */
    public static Paint dashPaint = new Paint();
    /**
     * Built in onCreate from two disc frames of 500 ms each, so one full cycle lasts one second;
     * startDeckAnimation starts it and stopVisualizer stops it.
     */
    public static AnimationDrawable animation;
    /** Deck view shown, player panel expanded, and the key modes (1..3). */
    public static boolean deckShown = true;
    /**
     * Toggled by refreshTrackListFor and read by refreshTopPanel to show or hide the top panel and
     * the visualizer.
     */
    public static boolean playerExpanded;
    /**
     * The key modes are static and outlive an activity, so onCreate resets all four to 1.
     * nextKeyMode 2 makes Next at the end of the queue move to the next list; prevKeyMode 2 makes
     * Previous at the start move to the end of the previous list.
     */
    public static int jumpNextMode = 1;
    public static int nextKeyMode = 1;
    public static int jumpPrevMode = 1;
    public static int prevKeyMode = 1;
    /**
     * Holds a drawable resource id from PICTURES, not a colour value; the pager's page listener
     * rewrites it on each page change.
     */
    public static int playerBgColor = R.drawable.pic1;
    /**
     * Album-art Uri of the track shown, built in selectTrack from songID; null makes loadAlbumArt
     * show the default drawable.
     */
    public static Uri albumArt3;
    /**
     * The single progress timer; refreshPanels cancels it through stopTimer before scheduling a
     * new one, so at most one PlaybackProgressTask ticks at a time.
     */
    private static Timer progressTimer;
    /** The pending sleep task; it runs on the main looper, so the looper's clock decides when. */
    private static TimerTask sleepTimer;

    /** Library back history, 4 slots, -1 free; browseHistory is the same array. */
    public int[] cachedValues = {-1, -1, -1, -1};
    /**
     * Both names refer to the same four-slot array, so a write through either is seen through the
     * other; onBackPressed clears the highest used slot first.
     */
    public int[] browseHistory = cachedValues;

    /**
     * Default shared preferences, read in onCreate before the layout is built.
     */
    private SharedPreferences prefs;
    /**
     * Editor handed in through setPrefsEditor and returned unchanged by getPrefsEditor; nothing
     * here commits it.
     */
    private SharedPreferences.Editor prefsEditor;
    private MediaSongLoader songLoader;
    /**
     * Set through setHeadsetReceiver and unregistered in onDestroy, where an unregister of a
     * receiver that was never registered throws and is caught.
     */
    private BroadcastReceiver headsetReceiver;
    /**
     * progressHandler wraps ProgressHandler; albumHandler, a PlaybackHandler, gets message 0 from
     * playTrack and onCompletion when a pending track should start; timerHandler, a
     * PlayPauseHandler, runs the posted sleep task.
     */
    private Handler progressHandler;
    private Handler albumHandler;
    private Handler timerHandler;
    /**
     * Periodic VolumeFadeTask timer of a manual crossfade; refreshPlaybackState cancels it and
     * sets it to null.
     */
    private Timer fadeTimer;
    /** The queue, the adapter of the queue list, the library and the tracks list shown. */
    private ArrayList<HashMap> queue = new ArrayList<HashMap>();
    /**
     * Adapter of the queue list. While the queue is not empty it wraps the queue list object
     * itself, so in-place edits followed by refreshBar's notifyDataSetChanged show up without a
     * new adapter.
     */
    private ListAdapter queueAdapter;
    /**
     * The library as last loaded; jumpList, setCategory and refreshTrackList build album, folder,
     * genre and playlist track lists by filtering it.
     */
    private ArrayList<HashMap> allSongs = new ArrayList<HashMap>();
    /**
     * The tracks the tracks list shows; showTracks makes it the same list object as allSongs,
     * while setTrackItems can replace it alone.
     */
    private ArrayList<HashMap<String, String>> shownTracks = new ArrayList<HashMap<String, String>>();
    /**
     * Map of the track loaded last. scheduleListSelect finds it in a list by map equality;
     * markPlayingRow and jumpList go by its songPath and songAlbum.
     */
    private HashMap currentSong = new HashMap();
    /** Queue indices still to play in random order, and list positions still to visit. */
    private ArrayList<Integer> trackOrder = new ArrayList<Integer>();
    /**
     * Raw list of Integer list positions still to visit while lists are shuffled; jumpList refills
     * it when empty and takes from the front.
     */
    private ArrayList listOrder = new ArrayList();
    /**
     * Queue index of the loaded track, -1 when none. It has to be set before setQueue, because
     * shuffleTrackOrder leaves this index out of the random order and updateSongList checks its
     * row.
     */
    private int playingIndex = -1;
    /**
     * Section number (1, 2, 3, 5, 10, 14 or 15) whose list fed the queue; jumpList reads it to
     * choose which lists to step through, and selectSection changes it.
     */
    private int viewMode = 1;
    /**
     * Index into TRACK_SORTS and TRACK_ORDERS, from pref curSort1; it must stay within 0..4.
     */
    private int trackSort;
    /**
     * Flipped only in playTrack, when a crossfade or early switch moves the new track to the other
     * player, and set back to true by resetPlayer.
     */
    private boolean playerAActive = true;
    /**
     * Set by playNextTrack(AndroidActivity) when the path in lastPlayed5 matched a queue entry.
     */
    private boolean restored;
    /**
     * Playback position and length in ms of the loaded track; playTrack zeroes both before
     * preparing, so a load failure leaves a 0.00 length.
     */
    private int position;
    private int duration;
    /**
     * Elapsed-time text kept for other classes through setElapsed and getElapsed.
     */
    private String elapsed = "";
    /**
     * Set from outside through setTrackFinished; onCompletion reads it as "ended early" and clears
     * it before choosing the next track.
     */
    private boolean trackFinished;
    /**
     * True while a new track is loaded but not started, waiting for the outgoing track to end or a
     * fade to finish; playTrack then skips player.start().
     */
    private boolean advancePending;
    /**
     * Read only while repeating is true: 1 repeats the queue, 2 the track, 3 plays backward, 4 and
     * 5 step to the next or previous list, 6 plays in random order, 7 stops after the track.
     */
    private int repeatMode;
    private boolean repeating;
    /**
     * Read only while shuffling is true: 1 reshuffles the same queue, 2 moves to the next list
     * once every track has played, 3 keeps tracks in order and picks lists at random, 4 shuffles
     * both.
     */
    private int shuffleMode;
    private boolean shuffling;
    /**
     * 0 off, 1 auto overlap, 2 gapless; playAfterCompletion turns it into autoOverlap, gapless and
     * the two gapless times.
     */
    private int overlapMode;
    private boolean autoOverlap;
    private boolean gapless;
    /**
     * Lead in ms of an overlap early end when not gapless; start-up and Settings set it from pref
     * mc_time2.
     */
    private int overlapTime = 500;
    /**
     * gaplessLead is the lead of the early end and gaplessTail the longest wait for the outgoing
     * track: 520 and 600 ms while gapless, 0 otherwise.
     */
    private int gaplessLead;
    private int gaplessTail;
    /**
     * 0 off, 1 crossfade, 2 fade out then play next; playCurrentTrack turns it into crossfade and
     * fadeThenNext.
     */
    private int crossfadeMode;
    private boolean crossfade;
    private boolean fadeThenNext;
    /**
     * Fade length in ms from pref mc_time; playTrack schedules the fade task every crossfadeTime /
     * 10 ms, at least every 10 ms.
     */
    private int crossfadeTime = 1000;
    /**
     * Volume levels of the fade, set to the pan volumes when a fade starts and read and written by
     * the fade task through the accessors below.
     */
    private float leftSpeed = 1.0f;
    private float rightSpeed = 1.0f;
    /**
     * Flags kept for other classes; refreshAlbumArt loads the art into the thumbnail instead of
     * the cover while thumbArt is set.
     */
    private boolean fromList;
    private boolean thumbArt;
    /**
     * Set in onPause and cleared in onResume; isInBackground exposes it.
     */
    private boolean inBackground;
    /**
     * Saved scroll states of four library lists, stored and read back by other classes through the
     * accessors below.
     */
    private Parcelable tracksState;
    private Parcelable albumsState;
    private Parcelable artistsState;
    private Parcelable folderTracksState;

    /**
     * The visualizer drawing view inside the visualizer container; onActivityResult replaces it so
     * a new one reads the settings again.
     */
    private WaveformView waveformView;

    // ---- lifecycle ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout: the visualizer view reads the prefs when it is built.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // setContentView has to come before bindViews and every getX(this) helper, because each of
        // them looks views up with findViewById and finds nothing until the layout is set.
        setContentView(R.layout.main);
        bindViews();
        mainActivity = this;
        deckShown = true;
        playerExpanded = false;
        // These modes are static and survive the activity, so each new start puts all four back to
        // 1.
        jumpNextMode = nextKeyMode = jumpPrevMode = prevKeyMode = 1;
        // The saved tracks sort must be 0..4, since getSortField uses it as the TRACK_ORDERS
        // index.
        trackSort = prefs.getInt("curSort1", 0);
        // The overlap and crossfade types are stored as strings and parsed here; a value that is
        // not a number throws NumberFormatException and stops onCreate.
        overlapMode = Integer.parseInt(prefs.getString("ac_type", "0"));
        crossfadeMode = Integer.parseInt(prefs.getString("mc_type", "0"));
        leftVolume = prefs.getFloat("panL", 1.0f);
        rightVolume = prefs.getFloat("panR", 1.0f);
        dashPaint.setColor(0xFF33B5E5);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Both players are new and idle, the state in which MediaPlayer accepts setAudioSessionId.
        playerA = new MediaPlayer();
        mediaPlayer = new MediaPlayer();
        // Both players share one audio session, so the effects below act on either of them.
        int session = playerA.getAudioSessionId();
        // mediaPlayer joins playerA's session; if that throws it is only logged, and mediaPlayer
        // keeps its own session, to which the effects below are not attached.
        try { mediaPlayer.setAudioSessionId(session); } catch (Exception e) { e.printStackTrace(); }
        // Priority 0 for each effect; the equalizer is enabled here, while the others keep their
        // default state until something enables them.
        try { equalizer = new Equalizer(0, session); equalizer.setEnabled(true); } catch (Exception e) { equalizer = null; }
        try { bassBoost = new BassBoost(0, session); } catch (Exception e) { bassBoost = null; }
        try { virtualizer = new Virtualizer(0, session); } catch (Exception e) { virtualizer = null; }
        // One object under both names; onDestroy releases it once through reverb and nulls both.
        try { reverb = presetReverb = new PresetReverb(0, session); } catch (Exception e) { reverb = presetReverb = null; }
        try { loudnessEnhancer = new LoudnessEnhancer(session); } catch (Exception e) { loudnessEnhancer = null; }
        try { visualizer = new Visualizer(session); } catch (Exception e) { visualizer = null; }
        // Pref "checked" set means the equalizer was left on, so restoreEq applies its saved
        // levels again before playback begins.
        if (prefs.getBoolean("checked", false)) restoreEq();
        // The three handlers are created on the UI thread, so their messages and posted tasks run
        // on the main looper.
        progressHandler = new ProgressHandler(this);
        albumHandler = new PlaybackHandler(this);
        timerHandler = new PlayPauseHandler(this);
        // The queue list starts with an adapter over an empty list until the library arrives.
        queueAdapter = new PlayerListAdapter(this, new ArrayList());
        // The saved page is both the pager page and the PICTURES index, so it must parse to 0..6.
        int page = Integer.parseInt(prefs.getString("isAnimBg", "0"));
        playerBgColor = PICTURES[page];
        getPager(this).setAdapter(new ImagePagerAdapter(this));
        // Keeps playerBgColor in step with the page the user swipes to.
        getPager(this).setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                playerBgColor = PICTURES[p];
            }
        });
        // playerBgColor was already set from the same saved index, so it is right whether or not
        // the pager reports this first page change.
        getPager(this).setCurrentItem(page);
        // The deck "record": two plain discs that alternate while playing.
        animation = new AnimationDrawable();
        animation.addFrame(disc(0xFF424242), 500);
        animation.addFrame(disc(0xFF33B5E5), 500);
        // View.setBackground needs API level 16 or higher.
        getDeckArt(this).setBackground(animation);
        waveformView = new WaveformView(this, this);
        getVisualizerView(this).addView(waveformView);
        // ActivityInitializer loads the songs and restores the last track; LayoutInitRunnable
        // reads both, so it runs second.
        getWindow().getDecorView().post(new ActivityInitializer(this));
        getWindow().getDecorView().post(new LayoutInitRunnable(this));
        // The alert shows at each start until its button is pressed (ResetAlertClickListener).
        if (prefs.getBoolean("isAlerted8", true))
            new AlertDialog.Builder(this).setMessage("Settings, Sleep Timer and About are in the player menu.").setPositiveButton("OK", new ResetAlertClickListener(this)).show();
    }

    /** The EQ left on is heard again: the band levels and input gain EQ saved on leaving, sent by its rules. */
    private void restoreEq() {
        // The eq button shows its pressed image to match the restored state.
        eqButton.setImageResource(R.drawable.img_eq_pressed2);
        // Pref currScale 300 selects factor 5.0, any other value (default 100) gives 2.2; the
        // factor goes unchanged into every band call.
        double scaleFactor = prefs.getInt("currScale", 100) == 300 ? 5.0 : 2.2;
        // EQ sends its faders in order, so the second fader of each pair sets the band.
        for (int band = 1; band < 10; band += 2)
            EQ.sendBandLevel(band, prefs.getInt("level2" + (band - 1), 0), prefs.getInt("level2" + band, 0), 10, scaleFactor);
        // A saved gain of 0 skips the enhancer and leaves it in the state its construction gave
        // it.
        int amp = prefs.getInt("currAmp", 0);
        try {
            // A null enhancer is skipped; a RuntimeException from the effect is only logged.
            if (loudnessEnhancer != null && amp != 0) {
                loudnessEnhancer.setEnabled(true);
                loudnessEnhancer.setTargetGain(amp);
            }
        } catch (RuntimeException e) { e.printStackTrace(); }
    }

    /**
     * A plain one-colour oval; with no intrinsic size it fills whatever bounds the
     * AnimationDrawable gives it.
     */
    private static ShapeDrawable disc(int color) {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(color);
        return d;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so code asking isInBackground while resuming sees the activity in front.
        inBackground = false;
        // EQ takes the visualizer over while it is open; it comes back here.
        if (isAnyPlaying() && getNowPlayingLayout(this).getVisibility() == View.VISIBLE) restoreVisualizer();
    }

    @Override
    protected void onPause() {
        inBackground = true;
        // Saves the current player's position under lastProg with a synchronous commit, before
        // super.onPause.
        prefs.edit().putInt("lastProg", current().getCurrentPosition()).commit();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver may be null or never registered; either failure is caught and logged.
        try { unregisterReceiver(headsetReceiver); } catch (Exception e) { e.printStackTrace(); }
        // Progress timer, sleep callback and fade timer stop before the players are released, so
        // no task reaches a released player.
        stopTimer();
        cancelSleepTimer(this);
        refreshPlaybackState();
        // After release both static names are nulled; isAnyPlaying and the other static helpers
        // that touch the players must not run past this point.
        playerA.release();
        mediaPlayer.release();
        playerA = mediaPlayer = null;
        // presetReverb is the same object as reverb, so it is released once in this loop.
        for (AudioEffect effect : new AudioEffect[]{equalizer, bassBoost, virtualizer, reverb, loudnessEnhancer})
            if (effect != null) effect.release();
        // Visualizer does not extend AudioEffect, so it is released on its own.
        if (visualizer != null) visualizer.release();
        equalizer = null; bassBoost = null; virtualizer = null; reverb = presetReverb = null; loudnessEnhancer = null; visualizer = null;
        mainActivity = null;
        super.onDestroy();
    }

    /** Request 10 (Settings1): re-applies the settings the way start-up applies them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Settings request (10) applies settings again; any other result returns right
        // after super.
        if (requestCode != 10) return;
        // Pref isWake keeps the screen on through setAutoPlay.
        setAutoPlay(this, prefs.getBoolean("isWake", false));
        // Pref isStopVis shows or removes both stop buttons together.
        int stopVis = prefs.getBoolean("isStopVis", false) ? View.VISIBLE : View.GONE;
        stopButton.setVisibility(stopVis);
        miniStopButton.setVisibility(stopVis);
        // The times come back as strings; a value that is not a number throws here.
        setCrossfadeTime(this, Integer.parseInt(prefs.getString("mc_time", "1000")));
        setOverlapTime(this, Integer.parseInt(prefs.getString("mc_time2", "500")));
        // isLandscape on lets the device choose the orientation; off locks the screen to portrait.
        setRequestedOrientation(prefs.getBoolean("isLandscape", true) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getPager(this).setCurrentItem(Integer.parseInt(prefs.getString("isAnimBg", "0")));
        // The visualizer view reads isVisThin when it is built.
        getVisualizerView(this).removeView(waveformView);
        waveformView = new WaveformView(this, this);
        getVisualizerView(this).addView(waveformView);
        // The folders section lists folders or genres as isGenres says, as Switch does.
        showFoldersOrGenres(this);
    }

    /** Leaves the player for the library, else steps back one library level (1 album, 2 artist, 3 artist's album). */
    @Override
    public void onBackPressed() {
        // An open player panel closes first and the visualizer stops; no library level is touched
        // by that press.
        if (getNowPlayingLayout(this).getVisibility() == View.VISIBLE) {
            getNowPlayingLayout(this).setVisibility(View.GONE);
            getMiniPanel(this).setVisibility(View.VISIBLE);
            stopVisualizer(this);
            return;
        }
        // Scans from slot 3 down for the deepest used level: {1, 2, -1, -1} finds slot 1 holding
        // 2, the artist's albums grid.
        int level = 3;
        while (level >= 0 && cachedValues[level] == -1) level--;
        // With every slot at -1 the default back handling runs, which finishes the activity.
        if (level < 0) {
            super.onBackPressed();
            return;
        }
        // The slot value names the level to close: 1 the album's tracks, 2 the artist's albums
        // back to the artist grid, any other value the artist's tracks back to the artist's
        // albums.
        switch (cachedValues[level]) {
            case 1:
                getAlbumTracksPanel(this).setVisibility(View.GONE);
                getAlbumsPanel(this).setVisibility(View.VISIBLE);
                getAlbumsSearchBar(this).setVisibility(View.VISIBLE);
                getAlbumTracks(this).clear();
                // 0 means no album's tracks are open.
                currentIndex2 = 0;
                break;
            case 2:
                getArtistAlbumsGrid(this).setVisibility(View.GONE);
                getArtistsGrid(this).setVisibility(View.VISIBLE);
                getArtistAlbums(this).clear();
                // currentBrowseMode 0 is the artist list level.
                currentBrowseMode = 0;
                break;
            default:
                getArtistTracksPanel(this).setVisibility(View.GONE);
                getArtistAlbumsGrid(this).setVisibility(View.VISIBLE);
                getArtistTracks(this).clear();
                // getAlbumTrackMode returns 2, the artist's albums level.
                currentBrowseMode = getAlbumTrackMode(this);
                break;
        }
        // Freeing the slot makes the next back press close the next level up.
        cachedValues[level] = -1;
    }

    /** Sort dialogs: 1 tracks, 2 albums, 3 artists, 4 folders; a row applies the sort and closes. */
    @Override
    protected Dialog onCreateDialog(final int id) {
        // Managed dialogs are built once per id and kept, so each dialog keeps the names and
        // listener it was made with; ids other than 1 to 4 go to super.
        String[] names;
        final AdapterView.OnItemClickListener sort;
        switch (id) {
            case 1: names = TRACK_SORTS; sort = new FirstSortClickListener(this, names); break;
            case 2: names = albumSortNames; sort = new SecondSortClickListener(this, names); break;
            case 3: names = artistSortNames; sort = new ThirdSortClickListener(this, names); break;
            case 4: names = folderSortNames; sort = new FourthSortClickListener(this, names); break;
            default: return super.onCreateDialog(id);
        }
        ListView list = new ListView(this);
        // Row text goes into R.id.text1 of R.layout.dialog_list_item; the row position is the sort
        // index handed to the listener.
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.dialog_list_item, R.id.text1, names));
        // Wraps the sort listener so the sort is applied first and the dialog closes after it.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
                sort.onItemClick(parent, view, pos, rowId);
                dismissDialog(id);
            }
        });
        return new AlertDialog.Builder(this).setTitle("Sort").setView(list).create();
    }

    // ---- SeekBar callbacks: the two position bars seek, the volume bar sets STREAM_MUSIC ----

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags act; code that sets progress, such as refreshSeekBar, must not trigger a
        // seek.
        if (!fromUser) return;
        // The bar's progress is passed straight in as the STREAM_MUSIC volume index, with flags 0
        // so no system volume UI appears.
        if (bar == getVolumeSeekBar(this)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } else if (!queue.isEmpty()) {
            // Seeks the current player and moves both position bars and the elapsed text together,
            // so they agree before the next progress tick.
            current().seekTo(progress);
            position = progress;
            getProgressBar(this).setProgress(progress);
            getMiniSeekBar(this).setProgress(progress);
            getElapsedTimeText(this).setText(formatDuration(this, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    // ---- playback engine ----

    private MediaPlayer current() {
        // The player the queue plays on; a crossfade or early switch flips it, so callers must not
        // keep the returned player across a playTrack call.
        return playerAActive ? playerA : mediaPlayer;
    }

    /**
     * Loads queue track index into the current player and starts it when start is set. A manual
     * crossfade (a track playing) or an early end (advancePending) moves to the other player
     * instead: the outgoing one fades out (VolumeFadeTask, then PlaybackHandler) or plays out.
     * "Fade Out / Play Next" and gapless keep the new track pending until PlaybackHandler starts
     * it: after the fade, or when the outgoing track ends (gapless, at most gaplessTail ms later).
     */
    private void playTrack(int index, boolean start) {
        // An index out of range, including the -1 that nextIndex and jumpList return, leaves every
        // field and both players as they were.
        if (index < 0 || index >= queue.size()) return;
        // A pending start from an earlier switch is dropped so it cannot start the wrong track.
        albumHandler.removeMessages(0);
        MediaPlayer out = current();
        // A fade needs a start request, crossfade on and the outgoing player still playing; Next
        // while paused loads normally with no fade.
        boolean fade = start && crossfade && out.isPlaying();
        // On a fade or a pending early end the idle player takes the new track while the outgoing
        // one keeps sounding.
        if (fade || (start && advancePending)) {
            playerAActive = !playerAActive;
        } else {
            // Any other load cancels the fade, clears the pending flag and resets both players,
            // which stops whatever was playing.
            refreshPlaybackState();
            advancePending = false;
            playerA.reset();
            mediaPlayer.reset();
        }
        MediaPlayer player = current();
        playingIndex = index;
        currentSong = queue.get(index);
        // Integer.valueOf makes this remove(Object), so the index itself leaves the random order;
        // remove(int) would drop a position instead.
        trackOrder.remove(Integer.valueOf(index));
        trackFinished = false;
        position = 0;
        duration = 0;
        try {
            // Reset again because, after a switch, the player taking over may still hold an older
            // track.
            player.reset();
            player.setDataSource((String) currentSong.get("songPath"));
            // prepare is synchronous, so the duration is known when it returns.
            player.prepare();
            duration = player.getDuration();
            player.setVolume(leftVolume, rightVolume);
            if (fade) {
                // Any older fade is cancelled before the new timer; both fade levels start at the
                // pan volumes.
                refreshPlaybackState();
                leftSpeed = leftVolume;
                rightSpeed = rightVolume;
                // In fade-out-then-next mode the new track stays pending, so the start below is
                // skipped until the fade ends.
                advancePending = fadeThenNext;
                fadeTimer = new Timer();
                // Ticks every tenth of the fade time with a 10 ms floor: 1000 ms gives a tick
                // every 100 ms, 50 ms gives one every 10 ms.
                fadeTimer.schedule(new VolumeFadeTask(this), 0, Math.max(10, crossfadeTime / 10));
            } else if (start && advancePending && gapless) {
                // Fallback start after gaplessTail ms (600 while gapless); onCompletion of the
                // outgoing player removes this message and starts the track at once.
                albumHandler.sendEmptyMessageDelayed(0, gaplessTail);
            } else {
                // A plain load or start: nothing is left pending.
                advancePending = false;
            }
            if (start && !advancePending) player.start();
        } catch (Exception e) {
            // A file that cannot be set or prepared is only logged; the track is still selected
            // and shown with a 0.00 length.
            e.printStackTrace();
        }
        // Texts, bars and widgets follow the new index even when loading failed.
        selectTrack(this, index);
        refreshPanels(this);
    }

    /**
     * The queue index to play after the current track: by the repeat and shuffle modes when the
     * track ended (auto), else by the Next key. A list jump replaces the queue first; -1 stops.
     */
    private int nextIndex(boolean auto) {
        int size = queue.size();
        // Repeat modes act only on an automatic end; the Next key skips this block.
        if (auto && repeating) {
            switch (repeatMode) {
                case 2: return playingIndex;
                // Repeat mode 3 steps back and wraps: index 0 of 5 tracks gives 4.
                case 3: return playingIndex > 0 ? playingIndex - 1 : size - 1;
                // Random repeat refills the order when it runs out; a one-track queue has nothing
                // else to shuffle, so that track repeats.
                case 6: if (trackOrder.isEmpty()) shuffleTrackOrder(this);
                        return trackOrder.isEmpty() ? playingIndex : trackOrder.get(0);
                // Repeat mode 7 stops after the track; modes 1, 4 and 5 fall through to the
                // queue-end rules below.
                case 7: return -1;
            }
        }
        // Shuffle mode 3 keeps tracks in queue order here and only picks lists at random.
        if (shuffling && shuffleMode != 3) {
            // Taken from the front; playTrack removes each index as it plays, so the front is
            // always a track not yet played.
            if (!trackOrder.isEmpty()) return trackOrder.get(0);
            // Modes 2 and 4 move to another list once every track has played; mode 1 reshuffles
            // the same queue.
            if (shuffleMode != 1) return jumpList(1, false);
            shuffleTrackOrder(this);
            return trackOrder.isEmpty() ? playingIndex : trackOrder.get(0);
        }
        if (playingIndex + 1 < size) return playingIndex + 1;
        // At the queue end shuffle mode 3 starts another list, a random one since jumpList picks
        // lists at random in modes 3 and 4.
        if (shuffling) return jumpList(1, false);
        // An automatic end at the queue end: repeat 1 starts over, 4 and 5 step to the next or
        // previous list, anything else returns -1 and playback ends.
        if (auto) {
            if (repeating && repeatMode == 1) return 0;
            if (repeating && repeatMode == 4) return jumpList(1, false);
            if (repeating && repeatMode == 5) return jumpList(-1, false);
            return -1;
        }
        // The Next key at the end wraps to the first track unless nextKeyMode is 2.
        return nextKeyMode == 2 ? jumpList(1, false) : 0;
    }

    /**
     * Makes the next (step 1) or previous (-1) list of the playing section the queue: albums,
     * the open artist's albums, playlists, folders; a random one while lists are shuffled (modes
     * 3, 4). Sections with one list start it again. Returns the index to play (the last one when
     * toEnd, a random one while tracks are shuffled), or -1.
     */
    private int jumpList(int step, boolean toEnd) {
        // Albums (2), the open artist's albums (3), playlists (5) and folders (10) have lists to
        // step through; in any other section the queue stays and only the returned index is
        // chosen.
        ArrayList lists = viewMode == 2 ? getAlbums(this) : viewMode == 3 ? getArtistAlbums(this)
                : viewMode == 5 ? getPlaylistEntries(this) : viewMode == 10 ? getFolders(this) : null;
        if (lists != null && !lists.isEmpty()) {
            int size = lists.size();
            int target = -1;
            // Identifies the list now playing: the open playlist id, the folder of the current
            // file, or the current album name.
            Object now = viewMode == 5 ? getCurrentPlaylistId(this)
                    : viewMode == 10 ? new File(String.valueOf(currentSong.get("songPath"))).getParent() : currentSong.get("songAlbum");
            for (int i = 0; i < size; i++) {
                Object list = lists.get(i);
                // Map rows compare by plId or albumAlbum; folder rows are plain path strings and
                // compare directly.
                if (list instanceof HashMap) list = ((HashMap) list).get(viewMode == 5 ? "plId" : "albumAlbum");
                // The last equal row wins; with no match target stays -1, so step 1 lands on row 0
                // and step -1 on the second-to-last row.
                if (list != null && list.equals(now)) target = i;
            }
            // In list-shuffle modes 3 and 4 the lists are visited in a random order that is
            // refilled when used up, e.g. 3 lists may give 2, 0, 1.
            if (shuffling && shuffleMode >= 3) {
                if (listOrder.isEmpty()) {
                    for (int i = 0; i < size; i++) listOrder.add(i);
                    Collections.shuffle(listOrder);
                }
                // The modulo keeps a position drawn before the list shrank inside the list.
                target = (Integer) listOrder.remove(0) % size;
            } else {
                // Wraps both ways: size 5, target 0, step -1 gives ((-1 % 5) + 5) % 5 = 4; target
                // 4, step 1 gives 0.
                target = ((target + step) % size + size) % size;
            }
            ArrayList tracks = new ArrayList();
            if (viewMode == 5) {
                // Opening the playlist reloads libPlaylistSongs, which then becomes the new queue.
                setLayoutWidth(this, target);
                tracks = getSongItems(this);
            } else if (viewMode == 10) {
                String path = (String) lists.get(target);
                // The folder is opened as the category and sorted by pref curSort4, as the folders
                // section shows it.
                setCategoryName(this, path);
                setCategory(this, path);
                setViewMode2(this, prefs.getInt("curSort4", 0));
                tracks = getFolderTracks(this);
            } else {
                // Albums and the artist's albums both collect from the whole library by album name
                // alone, in TRACK_NO order, so any library song with that album name is included.
                Object album = ((HashMap) lists.get(target)).get("albumAlbum");
                for (HashMap song : allSongs) if (album != null && album.equals(song.get("songAlbum"))) tracks.add(song);
                Collections.sort(tracks, TRACK_NO);
            }
            // An empty list leaves the queue unchanged and returns -1, so playTrack does nothing.
            if (tracks.isEmpty()) return -1;
            // Reset before setQueue so the new random order covers every track and no stale row is
            // checked.
            playingIndex = -1;
            setQueue(tracks);
        }
        if (queue.isEmpty()) return -1;
        // With tracks shuffled (modes other than 3) the new list starts at a random track.
        if (shuffling && shuffleMode != 3) {
            shuffleTrackOrder(this);
            if (!trackOrder.isEmpty()) return trackOrder.get(0);
        }
        // Otherwise the first track, or the last when toEnd, which Previous uses to continue from
        // the end of the previous list.
        return toEnd ? queue.size() - 1 : 0;
    }

    /** Makes a copy of the list the queue (the caller's list stays its own). */
    private void setQueue(ArrayList list) {
        // The copy keeps the queue apart from the list it came from, so in-place queue edits in
        // playList and enqueueTracks leave the library lists alone.
        queue = new ArrayList<HashMap>(list);
        updateSongList(this);
        // A new queue needs a new random order while shuffle or random repeat is on, since old
        // indices point into the old queue.
        if (shuffling || (repeating && repeatMode == 6)) shuffleTrackOrder(this);
    }

    /** Marks section s as the source of the queue; the old section's list loses its check. */
    private void selectSection(int section) {
        // The old section's list loses its checked row, so two sections never both mark the
        // playing track.
        if (section != viewMode) {
            AbsListView old = sectionList(this, viewMode);
            if (old != null) {
                old.clearChoices();
                old.requestLayout();
            }
        }
        viewMode = section;
    }

    /** The list view whose rows are the tracks of section 1, 2, 3, 5, 10, 14 or 15. */
    private static AbsListView sectionList(AndroidActivity a, int section) {
        // Any number other than these seven gives null, which every caller checks.
        switch (section) {
            case 1: return getTracksList(a);
            case 2: return getAlbumListView(a);
            case 3: return getTrackGrid(a);
            case 5: return getSongsListView(a);
            case 10: return getFolderTracksList(a);
            case 14: return getRecentsPlayedGrid(a);
            case 15: return getRecentsListView(a);
        }
        return null;
    }

    /** Keeps the six last played paths, the newest under "lastPlayed5". */
    private void saveLastPlayed(String path) {
        // Rebuilds the oldest-first list from slots 0 to 5, leaving out this path so a replay
        // moves it to the newest place instead of listing it twice.
        ArrayList<String> last = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            String p = prefs.getString("lastPlayed" + i, null);
            if (p != null && !p.equals(path)) last.add(p);
        }
        last.add(path);
        while (last.size() > 6) last.remove(0);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 6; i++) {
            // Writes right-aligned so the newest is always in slot 5: after A then B, slot 4 holds
            // A and slot 5 holds B; replaying A gives slot 4 B and slot 5 A.
            int at = i - (6 - last.size());
            // Lower slots get null, which for SharedPreferences.Editor removes the key.
            editor.putString("lastPlayed" + i, at >= 0 ? last.get(at) : null);
        }
        editor.commit();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The outgoing player of an early switch has ended: a pending next track starts now.
        if (mp != current()) {
            // Only a pending track is started; the message is removed first so the delayed
            // fallback from playTrack cannot start it a second time.
            if (advancePending) {
                albumHandler.removeMessages(0);
                albumHandler.sendEmptyMessage(0);
            }
            return;
        }
        // trackFinished set before this natural end marks the end as early; it is cleared before
        // the next choice so it applies to one end only.
        boolean early = trackFinished;
        trackFinished = false;
        // true marks an automatic end, so the repeat modes apply.
        int next = nextIndex(true);
        if (next >= 0) {
            playTrack(next, true);
        } else {
            // Nothing follows, so no track stays pending.
            advancePending = false;
            // After an early end with no next track, the panels and visualizer are left as they
            // were.
            if (!early) {
                refreshPanels(this);
                stopVisualizer(this);
            }
        }
    }

    /** Ends a crossfade: the fade timer stops. */
    public void refreshPlaybackState() {
        // Does nothing when no fade runs; playTrack, resetPlayback, refreshControls and onDestroy
        // call it before they change players.
        if (fadeTimer != null) fadeTimer.cancel();
        fadeTimer = null;
    }

    public static boolean isPlayerAActive(AndroidActivity a) {
        return a.playerAActive;
    }

    public static boolean isAnyPlaying() {
        // Checks both players, because during a crossfade or early switch the outgoing one may
        // still be sounding.
        return playerA.isPlaying() || mediaPlayer.isPlaying();
    }

    /** Loads queue track index at 0:00 without starting it (Stop). */
    public static void playTrackAt(AndroidActivity a, int index) {
        a.playTrack(index, false);
    }

    public static int getDuration(AndroidActivity a) {
        return a.duration;
    }

    public static void setDuration(AndroidActivity a, int ms) {
        a.duration = ms;
    }

    public static void setPosition(AndroidActivity a, int ms) {
        a.position = ms;
    }

    public static int getPosition(AndroidActivity a) {
        return a.position;
    }

    public static void setElapsed(AndroidActivity a, String time) {
        a.elapsed = time;
    }

    public static String getElapsed(AndroidActivity a) {
        return a.elapsed;
    }

    public static Handler getProgressHandler(AndroidActivity a) {
        return a.progressHandler;
    }

    public static void stopTimer() {
        if (progressTimer != null) progressTimer.cancel();
        progressTimer = null;
    }

    public static void setTrackFinished(AndroidActivity a, boolean finished) {
        a.trackFinished = finished;
    }

    public static void setAdvancePending(AndroidActivity a, boolean pending) {
        a.advancePending = pending;
    }

    public static boolean isAdvancePending(AndroidActivity a) {
        return a.advancePending;
    }

    public static boolean isAutoOverlap(AndroidActivity a) {
        return a.autoOverlap;
    }

    public static boolean isGapless(AndroidActivity a) {
        return a.gapless;
    }

    /** Lead time of the early end: the overlap time, or the gapless lead. */
    public static int getEarlyEndLead(AndroidActivity a) {
        // Gapless gives 520 ms; otherwise the overlap time, 500 ms by default.
        return a.gapless ? a.gaplessLead : a.overlapTime;
    }

    public static void setAutoOverlap(AndroidActivity a, boolean on) {
        a.autoOverlap = on;
    }

    public static void setGapless(AndroidActivity a, boolean on) {
        a.gapless = on;
    }

    public static void setGaplessLead(AndroidActivity a, int ms) {
        a.gaplessLead = ms;
    }

    public static void setGaplessTail(AndroidActivity a, int ms) {
        a.gaplessTail = ms;
    }

    public static void setCrossfade(AndroidActivity a, boolean on) {
        a.crossfade = on;
    }

    public static void setFadeThenNext(AndroidActivity a, boolean on) {
        a.fadeThenNext = on;
    }

    public static void setCrossfadeTime(AndroidActivity a, int ms) {
        a.crossfadeTime = ms;
    }

    public static int getCrossfadeTime(AndroidActivity a) {
        return a.crossfadeTime;
    }

    public static void setOverlapTime(AndroidActivity a, int ms) {
        a.overlapTime = ms;
    }

    public static void setLeftSpeed(AndroidActivity a, float level) {
        a.leftSpeed = level;
    }

    public static float getLeftSpeed(AndroidActivity a) {
        return a.leftSpeed;
    }

    public static void setRightSpeed(AndroidActivity a, float level) {
        a.rightSpeed = level;
    }

    public static float getRightSpeed(AndroidActivity a) {
        return a.rightSpeed;
    }

    public static Handler getAlbumHandler(AndroidActivity a) {
        return a.albumHandler;
    }

    public static void setHeadsetReceiver(AndroidActivity a, HeadsetReceiver receiver) {
        a.headsetReceiver = receiver;
    }

    public static BroadcastReceiver getHeadsetReceiver(AndroidActivity a) {
        return a.headsetReceiver;
    }

    /** Bluetooth as the wired headset: a disconnect pauses (isPlugOut), a connect plays (isPlugIn). */
    public static void handleBluetoothEvent(AndroidActivity a, Intent intent, boolean connected) {
        // A connect plays only if pref isPlugIn (off by default) is set and nothing plays; a
        // disconnect pauses only if isPlugOut (on by default) is set and something plays; both go
        // through the play button's click, the same toggle a tap uses.
        if (connected ? a.prefs.getBoolean("isPlugIn", false) && !isAnyPlaying() : a.prefs.getBoolean("isPlugOut", true) && isAnyPlaying())
            playButton.callOnClick();
    }

    // ---- player controls and modes ----

    /** Next key: the next track (next-key mode 2 continues at the top of the next list). */
    public void playNextTrack() {
        // playTrack ignores -1, so when no next track can be found the key does nothing.
        playTrack(nextIndex(false), true);
    }

    /** Previous key: the previous track (prev-key mode 2 continues at the end of the previous list). */
    public static void playPreviousTrack(AndroidActivity a) {
        // At index 0, prevKeyMode 2 loads the previous list and plays from its end, otherwise the
        // queue wraps to its last track; an empty queue gives index -1 and nothing happens.
        a.playTrack(a.playingIndex > 0 ? a.playingIndex - 1 : prevKeyMode == 2 ? a.jumpList(-1, true) : a.queue.size() - 1, true);
    }

    /** Jumps to the next list. */
    public static void jumpToNextList(AndroidActivity a) {
        // In a section without lists the queue stays, so this restarts it at its first track, or
        // at a random one while tracks are shuffled.
        a.playTrack(a.jumpList(1, false), true);
    }

    /** Jumps to the previous list. */
    public static void jumpToPreviousList(AndroidActivity a) {
        a.playTrack(a.jumpList(-1, false), true);
    }

    public static void playLastTrack(AndroidActivity a) {
        // An empty queue gives index -1, which playTrack ignores.
        a.playTrack(a.queue.size() - 1, true);
    }

    public static void playFirstTrack(AndroidActivity a) {
        a.playTrack(0, true);
    }

    public static void setNextKeyMode(AndroidActivity a, int mode) {
        nextKeyMode = mode;
    }

    public static void setPrevKeyMode(AndroidActivity a, int mode) {
        prevKeyMode = mode;
    }

    public static int getPrevKeyMode(AndroidActivity a) {
        return prevKeyMode;
    }

    /** Forgets the random order of the lists still to visit. */
    public static void resetListOrder(AndroidActivity a) {
        // An empty order makes jumpList shuffle the lists afresh on its next list jump.
        a.listOrder = new ArrayList();
    }

    public static void setRepeatMode(AndroidActivity a, int mode) {
        a.repeatMode = mode;
    }

    public static int getRepeatMode(AndroidActivity a) {
        return a.repeatMode;
    }

    public static void setRepeating(AndroidActivity a, boolean on) {
        a.repeating = on;
    }

    public static boolean isRepeating(AndroidActivity a) {
        return a.repeating;
    }

    public static void setShuffleMode(AndroidActivity a, int mode) {
        a.shuffleMode = mode;
    }

    public static int getShuffleMode(AndroidActivity a) {
        return a.shuffleMode;
    }

    public static void setShuffling(AndroidActivity a, boolean on) {
        a.shuffling = on;
    }

    public static boolean isShuffling(AndroidActivity a) {
        return a.shuffling;
    }

    /** Shuffle on, "Shuffle Current List". */
    public static void shuffleCurrentList(AndroidActivity a) {
        // Mode and flag are set before the order is built, so nextIndex never sees shuffling on
        // with a stale mode.
        a.shuffleMode = 1;
        a.shuffling = true;
        shuffleTrackOrder(a);
        getShuffleButton(a).setImageResource(R.drawable.img_shuffle1);
    }

    /** Shuffle off: the queue plays in its own order again. */
    public static void resetTrackOrder(AndroidActivity a) {
        // An empty order makes nextIndex play by queue position.
        a.trackOrder = new ArrayList<Integer>();
    }

    /** A new random order of the queue tracks other than the playing one. */
    public static void shuffleTrackOrder(AndroidActivity a) {
        // A queue of 4 with index 1 playing gives a shuffle of 0, 2 and 3; with playingIndex -1
        // every index is included.
        a.trackOrder = new ArrayList<Integer>();
        for (int i = 0; i < a.queue.size(); i++) if (i != a.playingIndex) a.trackOrder.add(i);
        Collections.shuffle(a.trackOrder);
    }

    public static void setOverlapMode(AndroidActivity a, int mode) {
        a.overlapMode = mode;
    }

    public static int getOverlapMode(AndroidActivity a) {
        return a.overlapMode;
    }

    /** Applies the overlap mode (0 off, 1 auto overlap, 2 gapless: 520 ms lead, at most 600 ms wait). */
    public static void playAfterCompletion(AndroidActivity a) {
        // overlapMode 1 turns on auto overlap, 2 gapless with a 520 ms lead and at most a 600 ms
        // wait; any other value turns both off and zeroes the times.
        a.autoOverlap = a.overlapMode == 1;
        a.gapless = a.overlapMode == 2;
        a.gaplessLead = a.gapless ? 520 : 0;
        a.gaplessTail = a.gapless ? 600 : 0;
        // Turning gapless on cancels any fade and puts both players back at the pan volume.
        if (a.gapless) resetPlayback(a);
        // The button image follows the mode: auto overlap, gapless, or off.
        getAutoOverlapButton(a).setImageResource(a.overlapMode == 1 ? R.drawable.img_ac1 : a.gapless ? R.drawable.img_gc : R.drawable.img_ac);
    }

    /** Gapless needs both players at the pan volume with no fade running. */
    public static void resetPlayback(AndroidActivity a) {
        a.refreshPlaybackState();
        // Both players, not only the current one, since either may take the next track.
        playerA.setVolume(leftVolume, rightVolume);
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public static void setCrossfadeMode(AndroidActivity a, int mode) {
        a.crossfadeMode = mode;
    }

    public static int getCrossfadeMode(AndroidActivity a) {
        return a.crossfadeMode;
    }

    /** Applies the manual-crossfade mode (0 off, 1 crossfade, 2 fade out then play next). */
    public static void playCurrentTrack(AndroidActivity a) {
        // Modes 1 and 2 both turn the fade on; mode 2 also keeps the new track waiting until the
        // fade has ended.
        a.crossfade = a.crossfadeMode == 1 || a.crossfadeMode == 2;
        a.fadeThenNext = a.crossfadeMode == 2;
        getCrossfadeButton(a).setImageResource(a.crossfadeMode == 1 ? R.drawable.img_mc1 : a.fadeThenNext ? R.drawable.img_mc4 : R.drawable.img_mc);
    }

    /** Expands or minimises the player. */
    public static void refreshTrackListFor(AndroidActivity a) {
        // The static flag flips before refreshTopPanel, which reads it.
        playerExpanded = !playerExpanded;
        refreshTopPanel(a);
    }

    /** Shows the texts, times, bars and art of queue track index, saves it as last played and refreshes the widgets. */
    public static void selectTrack(AndroidActivity a, int index) {
        // index must be a valid queue index; playTrack calls this only after its range check.
        HashMap song = a.queue.get(index);
        String artist = (String) song.get("songArtist");
        titleView.setText((CharSequence) song.get("songTitle"));
        // Upper-cased with the English locale so the result does not depend on the device
        // language, such as the Turkish dotless i.
        artistView2.setText(artist == null ? null : artist.toUpperCase(Locale.ENGLISH));
        albumView.setText((CharSequence) song.get("songAlbum"));
        // duration and position come from playTrack, so after a fresh load they show the new
        // length and 0.00.
        getDurationView(a).setText(formatDuration(a, a.duration));
        getElapsedTimeText(a).setText(formatDuration(a, a.position));
        refreshSeekBar(a);
        // songID is used as the album id of the art Uri; any value other than a Long gives no Uri
        // and the default picture.
        Object albumId = song.get("songID");
        albumArt3 = albumId instanceof Long ? ContentUris.withAppendedId(ART_URI, (Long) albumId) : null;
        refreshAlbumArt(a);
        refreshAddButton(a);
        // Every selection, including a paused reload at start-up, moves the track to the newest
        // last-played slot.
        a.saveLastPlayed((String) song.get("songPath"));
        // The widget services are started only when the widget prefs say a widget has been placed.
        if (MyWidgetProvider.prefs.getBoolean("hasWidget", false)) a.startService(new Intent(a, MyWidgetService.class));
        if (MyWidgetProvider2.prefs.getBoolean("hasWidget2", false)) a.startService(new Intent(a, MyWidgetService2.class));
    }

    /** Play icons, queue rows, next-up line, and the progress timer. */
    public static void refreshPanels(AndroidActivity a) {
        // The icon reflects both players, so it shows pause while an outgoing or fading track
        // still plays.
        int icon = isAnyPlaying() ? R.drawable.img_pause : R.drawable.img_play;
        playButton.setImageResource(icon);
        getMiniPlayButton(a).setImageResource(icon);
        refreshBar(a);
        // Posted, so the next-up text is updated after the current work on the main thread.
        getNextUpText(a).post(new NowPlayingTextUpdater(a));
        // The old timer is cancelled first so only one progress task runs, ticking every 100 ms
        // from now.
        stopTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new PlaybackProgressTask(a), 0, 100);
    }

    /** After the queue is cleared: empties it, unchecks the playing section's row and leaves both players idle. */
    public static void refreshControls(AndroidActivity a) {
        // Cleared in place, so the adapter wrapping the queue sees the empty list; updateSongList
        // then puts in an adapter over a separate empty list.
        a.queue.clear();
        updateSongList(a);
        AbsListView list = sectionList(a, a.viewMode);
        if (list != null) list.clearChoices();
        // The fade stops and both players reset, so nothing plays and nothing waits.
        a.refreshPlaybackState();
        playerA.reset();
        mediaPlayer.reset();
        a.advancePending = false;
        a.trackOrder = new ArrayList<Integer>();
        // Zero length and position, with the empty queue, also disable both bars in
        // refreshSeekBar.
        a.duration = a.position = 0;
        refreshSeekBar(a);
        refreshAddButton(a);
    }

    /** "m.ss", or "h.m.ss" from one hour up, as MediaSongLoader writes songDuration. */
    public static String formatDuration(AndroidActivity a, long ms) {
        // Whole seconds, the remainder dropped: 65 400 ms gives "1.05", 3 723 000 ms gives
        // "1.2.03".
        long s = ms / 1000;
        // Seconds get a leading zero below 10; minutes never do.
        String sec = (s % 60 < 10 ? "0" : "") + s % 60;
        return s >= 3600 ? s / 3600 + "." + (s / 60) % 60 + "." + sec : (s / 60) % 60 + "." + sec;
    }

    public static void showToast(String title, String subtitle) {
        if (mainActivity == null) return;
        // A null or empty subtitle shows the title alone; otherwise title and subtitle go on two
        // lines.
        String text = subtitle == null || subtitle.length() == 0 ? title : title + "\n" + subtitle;
        Toast.makeText(mainActivity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void loadAlbumArt(AndroidActivity a, ImageView view) {
        // Without a Uri the default picture is set directly; with one, Glide shows the same
        // picture until the art loads, crops to fill, and does not animate the change.
        if (albumArt3 == null) view.setImageResource(R.drawable.adele);
        else com.bumptech.glide.Glide.with(a.getApplicationContext()).load(albumArt3).placeholder(R.drawable.adele).centerCrop().dontAnimate().into(view);
    }

    public static void loadPlaylistCover(AndroidActivity a, ImageView view, Uri art) {
        // The view is made visible before the load so the placeholder shows at once.
        view.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(a.getApplicationContext()).load(art).placeholder(R.drawable.adele).centerCrop().into(view);
    }

    // ---- track list and queue ----

    public static ArrayList<HashMap> getSongList(AndroidActivity a) {
        // Returns the live queue, so changes the caller makes change the queue itself.
        return a.queue;
    }

    public static void setActiveList(AndroidActivity a, ArrayList list) {
        // Like setPlaylist, copies the list into a new queue and refreshes its adapter and random
        // order.
        a.setQueue(list);
    }

    public static void setPlaylist(AndroidActivity a, ArrayList list) {
        a.setQueue(list);
    }

    public static void playQueueAt(AndroidActivity a, int index) {
        a.playTrack(index, true);
    }

    public static void setPlayingIndex(AndroidActivity a, int index) {
        // Sets the index without loading anything; setQueue and updateSongList read it.
        a.playingIndex = index;
    }

    public static int getPlayingIndex(AndroidActivity a) {
        return a.playingIndex;
    }

    public static void setCurrentSong(AndroidActivity a, HashMap song) {
        a.currentSong = song;
    }

    public static HashMap<String, String> getCacheMap(AndroidActivity a) {
        return a.currentSong;
    }

    public static void setBottomPanelValue(AndroidActivity a, int section) {
        // setBottomPanelValue, setCurrentMode2 and showDisplayMode all mark the section through
        // selectSection.
        a.selectSection(section);
    }

    public static void setCurrentMode2(AndroidActivity a, int section) {
        a.selectSection(section);
    }

    public static void showDisplayMode(AndroidActivity a, int section) {
        a.selectSection(section);
    }

    public static int getViewMode(AndroidActivity a) {
        return a.viewMode;
    }

    /** Play now: the tracks become the queue of section and play from the first. */
    public static void playListAt(AndroidActivity a, ArrayList tracks, int section) {
        // An empty list changes nothing, not even the section.
        if (tracks.isEmpty()) return;
        a.selectSection(section);
        // Set to 0 before setQueue so a new random order leaves out the track about to play.
        a.playingIndex = 0;
        a.setQueue(tracks);
        a.playTrack(0, true);
    }

    /** Play next: the tracks go in after the current one. */
    public static void playList(AndroidActivity a, ArrayList tracks) {
        // Into an empty queue the tracks go in as Add to Queue does, and the first is loaded
        // without starting.
        if (a.queue.isEmpty()) {
            enqueueTracks(a, tracks);
            return;
        }
        // Inserted right after the playing index: playing index 2 puts the first new track at 3;
        // with playingIndex -1 they go in front.
        a.queue.addAll(a.playingIndex + 1, tracks);
        // Indices after the insertion point shift, so the random order is rebuilt.
        if (a.shuffling) shuffleTrackOrder(a);
        // The adapter wraps this same non-empty list, so a data-change notice is enough to show
        // the new rows.
        refreshBar(a);
        getNextUpText(a).post(new NowPlayingTextUpdater(a));
    }

    /** Add to queue: the tracks go at the end; into an empty queue, the first is loaded. */
    public static void enqueueTracks(AndroidActivity a, ArrayList tracks) {
        // Taken before adding, because the adapter of an empty queue wraps a separate empty list
        // and has to be replaced.
        boolean wasEmpty = a.queue.isEmpty();
        a.queue.addAll(tracks);
        if (a.shuffling) shuffleTrackOrder(a);
        // Loading index 0 also builds a new adapter over the filled queue.
        if (wasEmpty) updateSongList(a, 0);
        refreshBar(a);
        getNextUpText(a).post(new NowPlayingTextUpdater(a));
    }

    /** Plays the tracks in random order; the rows of view (or altView when useAlt) show the playing one. */
    public static void playShuffled(AndroidActivity a, ArrayList tracks, AbsListView view, AbsListView altView, boolean useAlt) {
        if (tracks.isEmpty()) return;
        AbsListView shown = useAlt ? altView : view;
        // The section whose list view is the one shown becomes the queue's section; a view that
        // belongs to no section leaves viewMode as it was.
        for (int section : SECTIONS) if (shown != null && sectionList(a, section) == shown) a.selectSection(section);
        // -1 so the random order covers every track.
        a.playingIndex = -1;
        a.setQueue(tracks);
        // Turning shuffle on selects mode 1; if shuffle was already on, its mode stays and only
        // the order is rebuilt.
        if (!a.shuffling) shuffleCurrentList(a);
        else shuffleTrackOrder(a);
        // The order is not empty here, since the tracks are not empty and no index was left out.
        a.playTrack(a.trackOrder.get(0), true);
    }

    /** A new queue list adapter (an empty stand-in while the queue is empty), with the playing row checked. */
    public static void updateSongList(AndroidActivity a) {
        // A non-empty queue is wrapped directly, so later in-place changes show after
        // notifyDataSetChanged; an empty queue gets its own empty list.
        a.queueAdapter = new PlayerListAdapter(a, a.queue.isEmpty() ? new ArrayList() : a.queue);
        getQueueList(a).setAdapter(a.queueAdapter);
        // The playing row is checked and scrolled to only when the index lies inside the queue.
        if (a.playingIndex >= 0 && a.playingIndex < a.queue.size()) {
            getQueueList(a).setItemChecked(a.playingIndex, true);
            getQueueList(a).setSelection(a.playingIndex);
        }
    }

    /** As above, with queue track index loaded (not started). */
    public static void updateSongList(AndroidActivity a, int index) {
        // Set before the adapter is rebuilt so its row is checked, then the track is loaded
        // paused.
        a.playingIndex = index;
        updateSongList(a);
        a.playTrack(index, false);
    }

    public static void refreshBar(AndroidActivity a) {
        ((BaseAdapter) a.queueAdapter).notifyDataSetChanged();
        // Checks the playing row, or clears every check when the index is not a valid queue
        // position.
        if (a.playingIndex >= 0 && a.playingIndex < a.queue.size()) getQueueList(a).setItemChecked(a.playingIndex, true);
        else getQueueList(a).clearChoices();
    }

    /** Checks and shows the row of the playing song (by its path) in the playing section's list, and the playing row of the queue. */
    public static void markPlayingRow(AndroidActivity a, int index) {
        // The section's list comes from viewMode; a negative index returns before anything is
        // marked.
        AbsListView list = sectionList(a, a.viewMode);
        if (index < 0) return;
        // Linear search for the first row whose songPath equals the current song's; the row items
        // must be song maps that carry songPath.
        int row = 0;
        while (list != null && row < list.getCount() && !((HashMap) list.getItemAtPosition(row)).get("songPath").equals(a.currentSong.get("songPath"))) row++;
        // No matching row leaves the section list unmarked.
        if (list != null && row < list.getCount()) {
            list.setItemChecked(row, true);
            list.setSelection(row);
        }
        // The queue row is checked by index, apart from the section row.
        if (index < a.queue.size()) getQueueList(a).setItemChecked(index, true);
    }

    /** Checks the playing song's row once the list has its new adapter laid out. */
    public static void scheduleListSelect(final AndroidActivity a, final ArrayList data, final AbsListView list) {
        // Posted, so it runs on a later turn of the main looper, after the code that set the
        // adapter has finished.
        list.post(new Runnable() {
            @Override
            public void run() {
                // indexOf uses HashMap equality, so a row matches when its keys and values are the
                // same; playlist rows, which carry an extra audID, match only a current song that
                // came from a playlist list.
                int row = data.indexOf(a.currentSong);
                if (row >= 0) list.setItemChecked(row, true);
            }
        });
    }

    public static void markPlayingRow(AndroidActivity a) {
        markPlayingRow(a, a.playingIndex);
    }

    /** The song popup (now playing, play, play next, add to queue, add to playlist, share, album art) on the row. */
    public static void showSongMenu(AndroidActivity a, ArrayList songs, boolean gridMode, GridView grid, ListView list, View anchor, int pos) {
        PopupMenu popup = new PopupMenu(a.getApplicationContext(), anchor);
        Menu menu = popup.getMenu();
        // Items are added with order 0 to 6 so they appear in this sequence; SongMenuClickListener
        // receives them by id.
        menu.add(0, R.id.nowPlaying, 0, "Now Playing");
        menu.add(0, R.id.play, 1, "Play");
        menu.add(0, R.id.playNext, 2, "Play Next");
        menu.add(0, R.id.addQ, 3, "Add to Queue");
        menu.add(0, R.id.addPlaylist, 4, "Add to Playlist");
        menu.add(0, R.id.share, 5, "Share");
        menu.add(0, R.id.albumArt, 6, "Album Art");
        popup.setOnMenuItemClickListener(new SongMenuClickListener(a, gridMode, grid, pos, list, songs));
        // Not shown while the activity is finishing, since the popup needs a live window.
        if (!a.isFinishing()) popup.show();
    }

    /** Album art and details of songs[pos]. */
    public static void startPlaylistAt(AndroidActivity a, ArrayList songs, int pos) {
        HashMap song = (HashMap) songs.get(pos);
        ImageView art = new ImageView(a);
        art.setAdjustViewBounds(true);
        Object albumId = song.get("songID");
        // songID is used as the album id of the art; any other type shows the default picture.
        if (albumId instanceof Long)
            com.bumptech.glide.Glide.with(a.getApplicationContext()).load(ContentUris.withAppendedId(ART_URI, (Long) albumId)).placeholder(R.drawable.adele).into(art);
        else art.setImageResource(R.drawable.adele);
        // Missing fields print as "null" through string concatenation.
        String details = song.get("songArtist") + "\n" + song.get("songAlbum") + "\nYear: " + song.get("songYear")
                + "\nTrack: " + song.get("songNo") + "\nDuration: " + song.get("songDuration") + "\n" + song.get("songPath");
        new AlertDialog.Builder(a).setTitle((CharSequence) song.get("songTitle")).setMessage(details).setView(art).setPositiveButton("OK", null).show();
    }

    public static ListAdapter getQueueAdapter(AndroidActivity a) {
        return a.queueAdapter;
    }

    public static ArrayList<Integer> getTrackOrder(AndroidActivity a) {
        return a.trackOrder;
    }

    public static void setTrackOrder(AndroidActivity a, ArrayList<Integer> order) {
        a.trackOrder = order;
    }

    public static ArrayList getListOrder(AndroidActivity a) {
        return a.listOrder;
    }

    public static void setListOrder(AndroidActivity a, ArrayList order) {
        a.listOrder = order;
    }

    /** The library loaded at start-up: shown in the tracks list and the first queue. */
    public static void setListAdapter(AndroidActivity a, ArrayList songs) {
        // showTracks keeps the loaded list as library and tracks list, and setQueue copies it, so
        // queue and library are separate lists holding the same song maps.
        showTracks(a, songs);
        a.setQueue(songs);
    }

    private static void showTracks(AndroidActivity a, ArrayList songs) {
        // Library and shown tracks become one list object here.
        a.allSongs = songs;
        a.shownTracks = songs;
        getTracksList(a).setAdapter(new SongListAdapter(a, songs));
        // The playing row is marked only while the tracks section is the queue's section.
        if (a.viewMode == 1) scheduleListSelect(a, songs, getTracksList(a));
    }

    public static void setSongLoader(AndroidActivity a, MediaSongLoader loader) {
        a.songLoader = loader;
    }

    public static MediaSongLoader getSongLoader(AndroidActivity a) {
        return a.songLoader;
    }

    public static String getSortField(AndroidActivity a) {
        // trackSort must be 0..4.
        return TRACK_ORDERS[a.trackSort];
    }

    /** Reloads the library in the tracks sort order; the queue stays. */
    public void loadTracks(AndroidActivity a) {
        // A new loader with the chosen order replaces the old one; the queue keeps the maps it was
        // built from.
        setSongLoader(a, new MediaSongLoader(getSortField(a)));
        showTracks(a, getSongLoader(a).loadSongs(a));
    }

    public static void reloadLibrary(AndroidActivity a) {
        // Posted on the tracks list, so the reload runs after the current event on the main
        // thread.
        getTracksList(a).post(new ReloadTracksRunnable(a));
    }

    public static void setTrackItems(AndroidActivity a, ArrayList tracks) {
        a.shownTracks = tracks;
    }

    public static ArrayList<HashMap<String, String>> getTrackItems(AndroidActivity a) {
        return a.shownTracks;
    }

    public static void setSeekPosition(AndroidActivity a, int sort) {
        // The sort index is stored before the reload reads it through getSortField.
        a.trackSort = sort;
        a.loadTracks(a);
    }

    // ---- sleep timer ----

    public static void startSleepTimer(AndroidActivity a, int ms) {
        // The TimerTask is used only as a Runnable, posted once after ms milliseconds on
        // timerHandler; it is never scheduled on a Timer.
        sleepTimer = new UiRefreshTask(a);
        a.timerHandler.postDelayed(sleepTimer, ms);
    }

    public static TimerTask getSleepTimer() {
        return sleepTimer;
    }

    public static void cancelSleepTimer(AndroidActivity a) {
        // Removes the posted task by reference, then forgets it; with none pending it only clears
        // the field.
        if (sleepTimer != null) a.timerHandler.removeCallbacks(sleepTimer);
        sleepTimer = null;
    }

    public static Handler getTimerHandler(AndroidActivity a) {
        return a.timerHandler;
    }

    // ---- visualizer, deck animation, view flags ----

    /** (Re)attaches the main visualizer to its view and starts it, with the deck animation on deck. */
    public void restoreVisualizer() {
        try {
            if (visualizer != null) {
                // The visualizer is disabled while its capture listener is replaced, then enabled
                // again.
                visualizer.setEnabled(false);
                // Capture rate is half the maximum, which Visualizer reports in millihertz; the
                // two flags choose waveform and FFT data.
                visualizer.setDataCaptureListener(new VisualizerListener(this), Visualizer.getMaxCaptureRate() / 2, captureWaveform, captureFft);
                visualizer.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The deck animation runs only while the deck view is shown.
        if (deckShown) startDeckAnimation(this);
    }

    /** The main visualizer's view, fed by VisualizerListener. */
    public static WaveformView getWaveformView(AndroidActivity a) {
        return a.waveformView;
    }

    /** Stops the main visualizer and the deck animation. */
    public static void stopVisualizer(AndroidActivity a) {
        try {
            // Errors from the visualizer are only logged; the animation is stopped either way.
            if (visualizer != null) visualizer.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        animation.stop();
    }

    /** True while another screen (EQ, FX, settings) is in front and owns the visualizer. */
    public static boolean isInBackground(AndroidActivity a) {
        return a.inBackground;
    }

    public static void startDeckAnimation(AndroidActivity a) {
        animation.start();
    }

    public static void setFromList(AndroidActivity a, boolean on) {
        a.fromList = on;
    }

    public static boolean isFromList(AndroidActivity a) {
        return a.fromList;
    }

    public static void setThumbArt(AndroidActivity a, boolean on) {
        a.thumbArt = on;
    }

    public static boolean isThumbArt(AndroidActivity a) {
        return a.thumbArt;
    }

    /** Resizes the controls and cover for the current layout after ms (25 from the mini panel, 100 in full screen). */
    public static void resizeControlsLater(AndroidActivity a, int ms) {
        // The delay lets a layout pass happen before ResizeLayoutRunnable measures.
        getControlsContainer(a).postDelayed(new ResizeLayoutRunnable(a), ms);
    }

    // ---- state save/restore ----

    public static SharedPreferences getSettings(AndroidActivity a) {
        return a.prefs;
    }

    public static SharedPreferences getPrefs(AndroidActivity a) {
        return a.prefs;
    }

    public static void setPrefsEditor(AndroidActivity a, SharedPreferences.Editor editor) {
        a.prefsEditor = editor;
    }

    public static SharedPreferences.Editor getPrefsEditor(AndroidActivity a) {
        return a.prefsEditor;
    }

    /** True when the last played track was found again, so its position lastProg applies. */
    public static boolean isRestored(AndroidActivity a) {
        return a.restored;
    }

    /** Keep the screen on (pref isWake). */
    public static void setAutoPlay(AndroidActivity a, boolean on) {
        if (on) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setTracksState(AndroidActivity a, Parcelable state) {
        a.tracksState = state;
    }

    public static Parcelable getTracksState(AndroidActivity a) {
        return a.tracksState;
    }

    public static void setAlbumsState(AndroidActivity a, Parcelable state) {
        a.albumsState = state;
    }

    public static Parcelable getAlbumsState(AndroidActivity a) {
        return a.albumsState;
    }

    public static void setArtistsState(AndroidActivity a, Parcelable state) {
        a.artistsState = state;
    }

    public static Parcelable getArtistsState(AndroidActivity a) {
        return a.artistsState;
    }

    public static void setFolderTracksState(AndroidActivity a, Parcelable state) {
        a.folderTracksState = state;
    }

    public static Parcelable getFolderTracksState(AndroidActivity a) {
        return a.folderTracksState;
    }

    /** Start-up: the queue index of the last played track ("lastPlayed5"), else the first. */
    public static void playNextTrack(AndroidActivity a) {
        // lastPlayed5 holds the newest path that saveLastPlayed wrote.
        String last = a.prefs.getString("lastPlayed5", null);
        // Defaults to the first track, or -1 for an empty queue; restored starts false.
        a.playingIndex = a.queue.isEmpty() ? -1 : 0;
        a.restored = false;
        // Stops at the first queue position holding that path.
        for (int i = 0; i < a.queue.size() && !a.restored; i++) {
            if (last != null && last.equals(a.queue.get(i).get("songPath"))) {
                a.playingIndex = i;
                a.restored = true;
            }
        }
    }

    /** Start-up: both players idle, playerA current. */
    public static void resetPlayer(AndroidActivity a) {
        // Both players idle and playerA current, the state playTrack expects when nothing fades or
        // waits.
        playerA.reset();
        mediaPlayer.reset();
        a.playerAActive = true;
    }

    /** Start-up: the paused look of the play buttons. */
    public static void pausePlayback(AndroidActivity a) {
        playButton.setImageResource(R.drawable.img_play);
        getMiniPlayButton(a).setImageResource(R.drawable.img_play);
    }

    /** Start-up: loads the restored track, paused. */
    public static void reloadCurrentTrack(AndroidActivity a) {
        // With playingIndex -1, an empty queue, playTrack returns at once.
        playTrackAt(a, a.playingIndex);
    }

    /** Both position bars follow the current track; they work only with a queue. */
    public static void refreshSeekBar(AndroidActivity a) {
        boolean on = !a.queue.isEmpty();
        // The max is the track length in ms, so bar progress equals the seek position in ms.
        getProgressBar(a).setMax(a.duration);
        getMiniSeekBar(a).setMax(a.duration);
        getProgressBar(a).setProgress(a.position);
        getMiniSeekBar(a).setProgress(a.position);
        // Disabled with an empty queue, so no drag reaches the seek in onProgressChanged.
        getProgressBar(a).setEnabled(on);
        getMiniSeekBar(a).setEnabled(on);
    }

    /** The current art, in the thumbnail in art view, else in the cover. */
    public static void refreshAlbumArt(AndroidActivity a) {
        loadAlbumArt(a, isThumbArt(a) ? getThumbView(a) : getCoverView(a));
    }

    /** The add-to-playlist button works while a track is current. */
    public static void refreshAddButton(AndroidActivity a) {
        // The initial empty song map disables it as well as null.
        getAddToPlaylistButton(a).setEnabled(a.currentSong != null && !a.currentSong.isEmpty());
    }

    /** The expanded player shows its top panel with the visualizer; minimised, the visualizer is off. */
    public static void refreshTopPanel(AndroidActivity a) {
        // The top panel is only ever shown here, never hidden.
        if (playerExpanded) getTopPanel(a).setVisibility(View.VISIBLE);
        getVisualizerView(a).setVisibility(playerExpanded ? View.VISIBLE : View.GONE);
        // Collapsing stops the visualizer; expanding restarts it only while something plays.
        if (!playerExpanded) stopVisualizer(a);
        else if (isAnyPlaying()) a.restoreVisualizer();
        // Resized after 50 ms, once the visibility change has been laid out.
        resizeControlsLater(a, 50);
    }

    /** Squares the thumbnail once the bottom panel is laid out. */
    public static void refreshListPanel(AndroidActivity a) {
        getBottomPanel(a).post(new SquareArtRunnable(a));
    }

    // ===== Library: albums, artists, genres, folders, playlists, recents, search, selection, panels =====

    /** Names of the sort dialogs 2 (albums), 3 (artists) and 4 (folders), in the order of their options. */
    public static final String[] albumSortNames = {"Album (A-Z)", "Album (Z-A)", "Artist", "Year"};
    public static final String[] artistSortNames = {"Artist (A-Z)", "Artist (Z-A)", "Most Tracks"};
    public static final String[] folderSortNames = {"Title (A-Z)", "Title (Z-A)", "Artist", "Album", "Recently Added"};
    /**
     * Indexed by the albums sort (pref curSort2) and parallel to albumSortNames, e.g. 3 orders by
     * year, newest first.
     */
    private static final String[] ALBUM_ORDERS = {"album_key", "album_key DESC", "artist_key, album_key", "maxyear DESC"};
    /**
     * Parallel to artistSortNames; 2 orders by track count, most first.
     */
    private static final String[] ARTIST_ORDERS = {"artist_key", "artist_key DESC", "number_of_tracks DESC"};
    /**
     * Parallel to folderSortNames: 0 and 1 both sort by title, 1 descending as FOLDER_DESC says,
     * and 4 sorts by songAdded, descending.
     */
    private static final String[] FOLDER_KEYS = {"songTitle", "songTitle", "songArtist", "songAlbum", "songAdded"};
    private static final boolean[] FOLDER_DESC = {false, true, false, false, true};

    public Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /** Albums level (getCurrentTab: an album's tracks are shown) and artists level (0 list, 2 albums, 3 tracks). */
    public int currentIndex2, currentBrowseMode;
    /**
     * Filled and cleared in place, so activeMode and anyone holding this list see the same rows
     * after refreshPlaylists.
     */
    private final ArrayList libPlaylists = new ArrayList();
    /** The list the playlists panel shows (the playlist rows, or the open playlist's songs) and its state. */
    public ArrayList activeMode = libPlaylists;
    /**
     * 1 (getModePlaylists) while a playlist's songs are shown, 0 after the shown playlist is
     * deleted.
     */
    public int bottomPanelMode;
    /**
     * baseHeight caps list panel heights in attachListScroll and is the normal tracks section
     * height; dividerSpace is the normal height of the other sections.
     */
    public int baseHeight, dividerSpace, effectCount, albumColumns, artistWidth, albumsScrollY;
    public int playlistWidth, portraitWidth, artistsScrollY;
    /**
     * albumsMinimized and artistsMinimized are set by updateAlbumItem and updateArtistItem.
     */
    public static boolean isFullScreen, albumsMinimized, artistsMinimized;

    private ArrayList libAlbums = new ArrayList(), libAlbumTracks = new ArrayList();
    private ArrayList libArtists = new ArrayList(), libArtistAlbums = new ArrayList(), libArtistTracks = new ArrayList();
    /**
     * libFolders holds what the folder list shows, folder paths or genre names; libChecked holds
     * the folders checked while exclusions are marked.
     */
    private ArrayList<String> libFolders = new ArrayList<String>(), libChecked = new ArrayList<String>();
    private ArrayList<String> libGenreSelection = new ArrayList<String>();
    /**
     * Genre name to MediaStore id, filled only while genres are listed; setCategory treats a name
     * found here as a genre and anything else as a folder path.
     */
    private HashMap<String, Long> libGenreIds = new HashMap<String, Long>();
    private ArrayList libFolderTracks = new ArrayList(), libPlaylistSongs = new ArrayList();
    private ArrayList libRecentPlayed = new ArrayList(), libRecentAdded = new ArrayList();
    /**
     * libCategory is the open folder path or genre name; libPlaylistId and libPlaylistName name
     * the open playlist.
     */
    private String libArtist, libCategory, libPlaylistName;
    private Long libPlaylistId;
    private ImageView libCoverTarget;
    /**
     * Multi-select flags per section; libMenuSelection and libSelection read them to pick the
     * selection a menu acts on.
     */
    private boolean libExclude, libTracksMulti, libAlbumsMulti, libArtistsMulti, libFoldersMulti, libRecentsMulti;
    private boolean libPlaylistsMulti, libAddTracks;
    private ArrayList libTracksSel = new ArrayList(), libAlbumsSel = new ArrayList(), libArtistsSel = new ArrayList();
    private ArrayList libFoldersSel = new ArrayList(), libRecentsSel = new ArrayList(), libPlaylistSel = new ArrayList();
    private ArrayList<Long> libCheckedPlaylists = new ArrayList<Long>();
    /** The share list; the Uris of the checked playlist songs are kept in it too, so one reset clears both. */
    private ArrayList libShare = new ArrayList();
    /**
     * libPaths and libTrackIds are gathered side by side and reset together in setArtistFolders.
     */
    private ArrayList<String> libPaths = new ArrayList<String>(), libTrackIds = new ArrayList<String>();
    /**
     * Paths waiting for the user to pick a playlist in showPlaylistChooser.
     */
    private ArrayList<String> libPending = new ArrayList<String>();
    private int libBottomHeight;

    private static Cursor libQuery(Context c, Uri uri, String[] columns, String selection, String[] args, String order) {
        // Any exception from the resolver, such as a SecurityException, gives null; every caller
        // checks for null and closes the cursor it gets.
        try {
            return c.getContentResolver().query(uri, columns, selection, args, order);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String libFolderOf(Object song) {
        // Parent directory of the song's file, e.g. /music/a.mp3 gives /music; the song must be a
        // map that carries songPath.
        return new File((String) ((HashMap) song).get("songPath")).getParent();
    }

    /** Loads the library lists and gives each library view its adapter (start-up). */
    public static void configureListViews(AndroidActivity a) {
        // Albums and artists are read in their saved sort orders, curSort2 and curSort3.
        updateTrackItem(a, getSettings(a).getInt("curSort2", 0));
        setSortOrder3(a, getSettings(a).getInt("curSort3", 0));
        getFolderListView(a).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        refreshSongs(a);
        refreshPlaylists(a);
        // Recently added songs come from a loader given no sort clause.
        a.libRecentAdded = new MediaSongLoader(null).loadRecentSongs(a);
        getRecentsListView(a).setAdapter(new RecentAddedAdapter(a, a.libRecentAdded));
    }

    /** First start-up step: binds the main layout's views. */
    public static void refreshLayout(AndroidActivity a) {
        a.bindViews();
    }

    // ----- Albums -----

    public static ArrayList<HashMap<String, Object>> getAlbums(AndroidActivity a) { return a.libAlbums; }
    public static void setAlbums(AndroidActivity a, ArrayList list) { a.libAlbums = list; }
    public static ArrayList<HashMap<String, Object>> getAlbumTracks(AndroidActivity a) { return a.libAlbumTracks; }
    public static int getCurrentTab(AndroidActivity a) { return 1; }

    /** An album tap that closes the detail view starts the album's track list afresh. */
    public static void clearAlbumTracks(AndroidActivity a) {
        a.libAlbumTracks.clear();
    }

    /** Albums sort (dialog 2): reads the albums from MediaStore in that order. */
    public static void updateTrackItem(AndroidActivity a, int sort) {
        ArrayList albums = new ArrayList();
        // A failed query leaves an empty album list and an empty grid.
        Cursor c = libQuery(a, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[] {"_id", "album", "artist", "maxyear"}, null, null, ALBUM_ORDERS[sort]);
        if (c != null) {
            while (c.moveToNext()) {
                HashMap<String, Object> album = new HashMap<String, Object>();
                // Columns follow the projection order _id, album, artist, maxyear; the year is
                // kept as text.
                album.put("albumID", c.getLong(0));
                album.put("albumAlbum", c.getString(1));
                album.put("albumArtist", c.getString(2));
                album.put("albumYear", c.getString(3));
                albums.add(album);
            }
            c.close();
        }
        a.libAlbums = albums;
        getAlbumsGrid(a).setAdapter(new AlbumAdapter(a, albums));
    }

    // ----- Artists -----

    public static ArrayList<HashMap<String, String>> getArtistsAsStrings(AndroidActivity a) { return a.libArtists; }
    public static ArrayList<HashMap<String, Object>> getArtists(AndroidActivity a) { return a.libArtists; }
    public static void setArtists(AndroidActivity a, ArrayList list) { a.libArtists = list; }
    public static void setArtist(AndroidActivity a, String name) { a.libArtist = name; }
    public static String getArtist(AndroidActivity a) { return a.libArtist; }
    public static ArrayList<HashMap<String, Object>> getArtistAlbums(AndroidActivity a) { return a.libArtistAlbums; }
    public static ArrayList<HashMap<String, String>> getArtistTracksAsStrings(AndroidActivity a) { return a.libArtistTracks; }
    public static ArrayList<HashMap<String, Object>> getArtistTracks(AndroidActivity a) { return a.libArtistTracks; }
    public static int getAlbumTrackMode(AndroidActivity a) { return 2; }
    public static int getAlbumTrackList(AndroidActivity a) { return 2; }
    public static int getTrackBrowseMode(AndroidActivity a) { return 3; }
    public static int getPlaylistData2(AndroidActivity a) { return 3; }

    /** Artists sort (dialog 3): reads the artists (artistArtist, artistID) from MediaStore in that order. */
    public static void setSortOrder3(AndroidActivity a, int sort) {
        ArrayList artists = new ArrayList();
        // As for albums, a failed query gives an empty artist list and grid.
        Cursor c = libQuery(a, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[] {"_id", "artist"}, null, null, ARTIST_ORDERS[sort]);
        if (c != null) {
            while (c.moveToNext()) {
                HashMap<String, Object> artist = new HashMap<String, Object>();
                artist.put("artistID", c.getLong(0));
                artist.put("artistArtist", c.getString(1));
                artists.add(artist);
            }
            c.close();
        }
        a.libArtists = artists;
        getArtistsGrid(a).setAdapter(new ArtistAdapter(a, artists));
    }

    // ----- Genres and folders (section 10 lists folders, or genres when pref isGenres is on) -----

    public static ArrayList<String> getFolders(AndroidActivity a) { return a.libFolders; }
    public static void setCategoryName(AndroidActivity a, String path) { a.libCategory = path; }
    public static void setGenreSelection(AndroidActivity a, ArrayList<String> list) { a.libGenreSelection = list; }
    public static ArrayList<HashMap<String, String>> getFolderTracksAsStrings(AndroidActivity a) { return a.libFolderTracks; }
    public static void setFolderTracks(AndroidActivity a, ArrayList list) { a.libFolderTracks = list; }
    public static ArrayList<HashMap<String, Object>> getFolderTracks(AndroidActivity a) { return a.libFolderTracks; }
    public static void setExcludeMode(AndroidActivity a, boolean on) { a.libExclude = on; }
    public static boolean isExcludeMode(AndroidActivity a) { return a.libExclude; }
    public static ArrayList<String> getCheckedFolders(AndroidActivity a) { return a.libChecked; }

    /** Opens a folder, or a genre of the genre list: its library songs become the folder-tracks list. */
    public static void setCategory(AndroidActivity a, String name) {
        a.libCategory = name;
        // A name found among the genres is a genre; any other name is taken as a folder path.
        Long genre = a.libGenreIds.get(name);
        HashSet<String> genrePaths = new HashSet<String>();
        // Genre members are read by file path (_data) and then matched against the library paths.
        Cursor c = genre == null ? null : libQuery(a, MediaStore.Audio.Genres.Members.getContentUri("external", genre), new String[] {"_data"}, null, null, null);
        if (c != null) {
            while (c.moveToNext()) genrePaths.add(c.getString(0));
            c.close();
        }
        ArrayList tracks = new ArrayList();
        // The result keeps library order; folder tracks are those whose parent directory equals
        // the name exactly.
        for (Object song : a.allSongs)
            if (genre == null ? name.equals(libFolderOf(song)) : genrePaths.contains(((HashMap) song).get("songPath")))
                tracks.add(song);
        a.libFolderTracks = tracks;
    }

    /** Folders sort (dialog 4): sorts the open folder's tracks and shows them. */
    public static void setViewMode2(AndroidActivity a, int sort) {
        // sort must be 0..4; FOLDER_KEYS names the map key and FOLDER_DESC the direction.
        final String key = FOLDER_KEYS[sort];
        final boolean desc = FOLDER_DESC[sort];
        // Sorts the list in place, ignoring case, on the text form of each value, so a missing key
        // sorts as "null".
        Collections.sort(a.libFolderTracks, new Comparator<Object>() {
            public int compare(Object x, Object y) {
                int r = String.valueOf(((HashMap) x).get(key)).compareToIgnoreCase(String.valueOf(((HashMap) y).get(key)));
                return desc ? -r : r;
            }
        });
        // The new adapter, panel height and playing-row check all follow the sorted list.
        getFolderTracksList(a).setAdapter(new FolderAdapter(a, a.libFolderTracks));
        attachListScroll(a, getFolderTracksList(a), getFolderTracksPanel(a), a.libFolderTracks.size());
        scheduleListSelect(a, a.libFolderTracks, getFolderTracksList(a));
    }

    private static void libShowFolders(AndroidActivity a, boolean all) {
        ArrayList<String> names = new ArrayList<String>();
        // all lists every folder and ignores both isGenres and the blacklist, which exclusion
        // marking needs.
        if (!all && getSettings(a).getBoolean("isGenres", false)) {
            a.libGenreIds.clear();
            Cursor c = libQuery(a, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[] {"_id", "name"}, null, null, "name");
            if (c != null) {
                while (c.moveToNext()) {
                    // Genre names key the ids so setCategory can tell a genre name from a folder
                    // path.
                    a.libGenreIds.put(c.getString(1), c.getLong(0));
                    names.add(c.getString(1));
                }
                c.close();
            }
        } else {
            Set<String> excluded = getSettings(a).getStringSet("exFolder", new HashSet<String>());
            // The TreeSet gives each folder once, sorted by path.
            TreeSet<String> folders = new TreeSet<String>();
            for (Object song : a.allSongs) folders.add(libFolderOf(song));
            // Blacklisted folders (string set exFolder) are removed only when not listing all.
            if (!all) folders.removeAll(excluded);
            names.addAll(folders);
        }
        a.libFolders = names;
        // The checked list-item layout lets exclusion marks show on the rows.
        getFolderListView(a).setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_checked, names));
    }

    /** Exclude marking: every folder is listed, the blacklisted ones already checked. */
    public static void refreshSongsList(AndroidActivity a) {
        libShowFolders(a, true);
        Set<String> excluded = getSettings(a).getStringSet("exFolder", new HashSet<String>());
        // libChecked is rebuilt to mirror exactly the rows checked here.
        a.libChecked.clear();
        for (int i = 0; i < a.libFolders.size(); i++) {
            if (!excluded.contains(a.libFolders.get(i))) continue;
            a.libChecked.add(a.libFolders.get(i));
            getFolderListView(a).setItemChecked(i, true);
        }
    }

    /** Lists the folders (blacklist applied) or the genres again. */
    public static void refreshSongs(AndroidActivity a) {
        libShowFolders(a, false);
    }

    /** Switches section 10 between folders and genres and opens the first entry. */
    public static void switchToArtists(AndroidActivity a) {
        // Flips isGenres and commits before listing, because libShowFolders reads the pref.
        getSettings(a).edit().putBoolean("isGenres", !getSettings(a).getBoolean("isGenres", false)).commit();
        showFoldersOrGenres(a);
    }

    /** Lists the folders or genres, as isGenres says, and opens the first entry. */
    private static void showFoldersOrGenres(AndroidActivity a) {
        refreshSongs(a);
        // With nothing listed the folder tracks list is emptied; otherwise a click on row 0, with
        // no view and id -1, is sent through the folder list's click listener to open it.
        if (a.libFolders.isEmpty()) getFolderTracksList(a).setAdapter(null);
        else getFolderListView(a).performItemClick(null, 0, -1);
    }

    // ----- Playlists (MediaStore.Audio.Playlists and Playlists.Members) -----

    public static ArrayList<HashMap<String, Object>> getPlaylistEntries(AndroidActivity a) { return a.libPlaylists; }
    public static void setCurrentPlaylistId(AndroidActivity a, Long id) { a.libPlaylistId = id; }
    public static Long getCurrentPlaylistId(AndroidActivity a) { return a.libPlaylistId; }
    public static void setCurrentPlaylistName(AndroidActivity a, String name) { a.libPlaylistName = name; }
    public static String getCurrentPlaylistName(AndroidActivity a) { return a.libPlaylistName; }
    public static ArrayList<HashMap<String, String>> getSongItems(AndroidActivity a) { return a.libPlaylistSongs; }
    public static ArrayList<HashMap<String, String>> getPlaylistSongs(AndroidActivity a) { return a.libPlaylistSongs; }
    /**
     * The value bottomPanelMode takes while a playlist's songs are shown.
     */
    public static int getModePlaylists(AndroidActivity a) { return 1; }
    public static int getPlaylistSongCount(AndroidActivity a) { return a.libPlaylistSongs.size(); }
    public static void setCoverTarget(AndroidActivity a, ImageView view) { a.libCoverTarget = view; }

    /** Opens the playlist at that row of the playlists grid. */
    public static void setLayoutWidth(AndroidActivity a, int pos) {
        // pos must be a valid row of libPlaylists.
        HashMap row = (HashMap) a.libPlaylists.get(pos);
        a.libPlaylistId = (Long) row.get("plId");
        a.libPlaylistName = (String) row.get("plName");
        refreshTrackList(a);
    }

    /** Reads the current playlist's members and shows them as library song maps with their audID. */
    public static void refreshTrackList(AndroidActivity a) {
        // Path-to-map index of the library, so each member row finds its song in one lookup.
        HashMap<Object, Object> byPath = new HashMap<Object, Object>();
        for (Object song : a.allSongs) byPath.put(((HashMap) song).get("songPath"), song);
        ArrayList songs = new ArrayList();
        Cursor c = libQuery(a, MediaStore.Audio.Playlists.Members.getContentUri("external", a.libPlaylistId),
                new String[] {MediaStore.Audio.Playlists.Members.AUDIO_ID, "_data"}, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        if (c != null) {
            while (c.moveToNext()) {
                // Members whose file is not in the library are left out.
                HashMap song = (HashMap) byPath.get(c.getString(1));
                if (song == null) continue;
                // A copy carries the member's audio id, so the library map itself never gets
                // audID.
                song = new HashMap(song);
                song.put("audID", c.getString(0));
                songs.add(song);
            }
            c.close();
        }
        a.libPlaylistSongs = songs;
        // The songs become the list the playlists panel shows, in play order.
        a.activeMode = songs;
        a.bottomPanelMode = getModePlaylists(a);
        getSongsListView(a).setAdapter(new PlaylistAdapter(a, songs));
        attachListScroll(a, getSongsListView(a), getPlaylistSongsPanel(a), songs.size());
        scheduleListSelect(a, songs, getSongsListView(a));
    }

    public static void resetTrackSelection(AndroidActivity a) {
        refreshTrackList(a);
        clearListChecks(a, getSongsListView(a));
    }

    /** Reads the playlists (plName, plId) from MediaStore and shows them. */
    public static void refreshPlaylists(AndroidActivity a) {
        // Cleared in place; a failed query leaves no playlists.
        a.libPlaylists.clear();
        // Playlists are ordered by name.
        Cursor c = libQuery(a, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[] {"_id", "name"}, null, null, "name");
        if (c != null) {
            while (c.moveToNext()) {
                HashMap<String, Object> row = new HashMap<String, Object>();
                row.put("plId", c.getLong(0));
                row.put("plName", c.getString(1));
                a.libPlaylists.add(row);
            }
            c.close();
        }
        refreshPlaylistView(a);
    }

    public static void refreshPlaylistView(AndroidActivity a) {
        getPlaylistGridView(a).setAdapter(new GenreAdapter(a, a.libPlaylists));
    }

    public static void clearPlaylistChecks(AndroidActivity a) {
        // Checks are cleared first, then the playlists are read again and the grid gets a new
        // adapter.
        clearListChecks(a, getPlaylistGridView(a));
        refreshPlaylists(a);
    }

    /** Creates a playlist with this name. */
    public static void applyFilter(AndroidActivity a, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // MediaStore assigns the id; the playlist list is not read again here.
        a.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
    }

    public static void renamePlaylist(AndroidActivity a, Context c, String name, long id) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // Updated by id; the open playlist's name follows only when it has this id, and
        // Long.valueOf(id).equals copes with no playlist being open.
        c.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?", new String[] {String.valueOf(id)});
        if (Long.valueOf(id).equals(a.libPlaylistId)) a.libPlaylistName = name;
    }

    /** Deletes the playlist; if its songs are shown, the panel goes back to listing playlists. */
    public static void deletePlaylist(AndroidActivity a, Long id) {
        a.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?", new String[] {String.valueOf(id)});
        // Only when the shown songs belong to the deleted playlist does the panel go back to the
        // playlist rows.
        if (a.bottomPanelMode == getModePlaylists(a) && id.equals(a.libPlaylistId)) {
            a.libPlaylistSongs = new ArrayList();
            a.activeMode = a.libPlaylists;
            a.bottomPanelMode = 0;
            getSongsListView(a).setAdapter(null);
        }
    }

    public static void removePlaylistMember(AndroidActivity a, Context c, Long playlistId, String audioId) {
        // Deletes every member row of that playlist with this audio id.
        c.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[] {audioId});
    }

    /** Adds the files to the named playlist, with play orders counting up from index. */
    public static void savePlaylist(AndroidActivity a, Context c, String name, ArrayList<String> paths, int index) {
        // The playlist is found by name; an unknown name adds nothing.
        Long id = libPlaylistId(c, name);
        if (id == null) return;
        for (String path : paths) {
            // Each path is matched to its MediaStore audio _id through _data; a path not in
            // MediaStore is skipped.
            Cursor song = libQuery(c, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data=?", new String[] {path}, null);
            if (song == null) continue;
            if (song.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.getLong(0));
                // Play order counts up only for songs found: index 5 with two found files gives 5
                // and 6.
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, index++);
                c.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), values);
            }
            song.close();
        }
    }

    private static Long libPlaylistId(Context c, String name) {
        Cursor cur = libQuery(c, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "name=?", new String[] {name}, null);
        if (cur == null) return null;
        // With several playlists of one name, the first row returned is used.
        Long id = cur.moveToFirst() ? cur.getLong(0) : null;
        cur.close();
        return id;
    }

    /** Adds the pending files to the end of the named playlist. */
    public static void playTrackByName(AndroidActivity a, String name) {
        Long id = libPlaylistId(a, name);
        if (id == null) return;
        Cursor members = libQuery(a, MediaStore.Audio.Playlists.Members.getContentUri("external", id), new String[] {"_id"}, null, null, null);
        // The current member count is the first new play order, e.g. 3 members give 3, 4 and so
        // on; a failed query counts as 0.
        int count = members == null ? 0 : members.getCount();
        if (members != null) members.close();
        savePlaylist(a, a, name, a.libPending, count);
        // The shown songs are read again when they belong to this playlist.
        if (a.bottomPanelMode == getModePlaylists(a) && id.equals(a.libPlaylistId)) refreshTrackList(a);
    }

    private static void libNameDialog(AndroidActivity a, String title, EditText input, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(a).setTitle(title).setView(input)
                .setPositiveButton("OK", ok).setNegativeButton("Cancel", cancel).create();
        // Not shown while the activity is finishing.
        if (!a.isFinishing()) dialog.show();
    }

    public static void showAddPlaylistDialog(AndroidActivity a) {
        EditText input = new EditText(a);
        libNameDialog(a, "Add New Playlist", input, new CreateNamedClickListener(a, input), new CancelDialogClickListener(a));
    }

    public static void showRenameDialog(AndroidActivity a) {
        EditText input = new EditText(a);
        // The box starts with the open playlist's name.
        input.setText(a.libPlaylistName);
        libNameDialog(a, "Rename Playlist", input, new SavePlaylistClickListener(a, input), new DismissClickListener(a));
    }

    /** The add-to-playlist chooser for the pending files: pick a playlist, or make a new one. */
    public static void showPlaylistChooser(AndroidActivity a) {
        ArrayList<String> names = new ArrayList<String>();
        // Rows follow libPlaylists order, so a row position is also that playlist's index in
        // libPlaylists.
        for (Object row : a.libPlaylists) names.add((String) ((HashMap) row).get("plName"));
        ListView list = new ListView(a);
        list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, names));
        AlertDialog dialog = new AlertDialog.Builder(a).setTitle("Add to Playlist").setView(list)
                .setNeutralButton("New Playlist", new AddPlaylistClickListener(a))
                .setOnCancelListener(new ClearSelectionCancelListener(a)).create();
        // The pick listener receives the dialog as well as the activity.
        list.setOnItemClickListener(new PlaylistPickListener(a, dialog));
        if (!a.isFinishing()) dialog.show();
    }

    // ----- Recents (14 recently played, 15 recently added) -----

    public static ArrayList<HashMap<String, Object>> getRecentPlayed(AndroidActivity a) { return a.libRecentPlayed; }
    public static ArrayList<HashMap> getRecentPlayedRaw(AndroidActivity a) { return a.libRecentPlayed; }
    public static ArrayList<HashMap<String, Object>> getRecentsItems(AndroidActivity a) { return a.libRecentAdded; }

    public static void refreshRecentPlayedView(AndroidActivity a) {
        // A new adapter over the recently played list each time.
        getRecentsPlayedGrid(a).setAdapter(new RecentPlayedAdapter(a, a.libRecentPlayed));
    }

    // ----- Search -----

    /** Shows the keyboard for the search box that has just taken the focus. */
    public static void showKeyboard(AndroidActivity a) {
        ((InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(a.getCurrentFocus(), 0);
    }

    /** Gives a search box the watcher of a new search in place of the one of the search before. */
    public static void setSearchWatcher(EditText field, TextWatcher watcher) {
        // The field's tag stores the watcher added last, so each call takes that one off before
        // adding the new one and a box keeps a single search watcher.
        field.removeTextChangedListener((TextWatcher) field.getTag());
        field.setTag(watcher);
        field.addTextChangedListener(watcher);
    }

    /** Empties the focused search box (its watchers then list everything again) and hides the keyboard. */
    public static void resetSearch(AndroidActivity a) {
        View box = a.getCurrentFocus();
        // Only a focused EditText is emptied; the keyboard is hidden either way.
        if (box instanceof EditText) ((EditText) box).setText(null);
        ((InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
    }

    // ----- Selection and share -----

    public static void setTracksMultiSelect(AndroidActivity a, boolean on) { a.libTracksMulti = on; }
    public static boolean isTracksMultiSelect(AndroidActivity a) { return a.libTracksMulti; }
    public static ArrayList<HashMap<String, Object>> getTracksSelection(AndroidActivity a) { return a.libTracksSel; }
    public static void setTracksSelection(AndroidActivity a, ArrayList list) { a.libTracksSel = list; }
    public static void setAlbumsMultiSelect(AndroidActivity a, boolean on) { a.libAlbumsMulti = on; }
    public static boolean isAlbumsMultiSelect(AndroidActivity a) { return a.libAlbumsMulti; }
    public static ArrayList<HashMap<String, Object>> getAlbumsSelection(AndroidActivity a) { return a.libAlbumsSel; }
    public static void setAlbumsSelection(AndroidActivity a, ArrayList list) { a.libAlbumsSel = list; }
    public static void setArtistsMultiSelect(AndroidActivity a, boolean on) { a.libArtistsMulti = on; }
    public static boolean isArtistsMultiSelect(AndroidActivity a) { return a.libArtistsMulti; }
    public static ArrayList<HashMap<String, String>> getArtistsSelection(AndroidActivity a) { return a.libArtistsSel; }
    public static void setArtistsSelection(AndroidActivity a, ArrayList list) { a.libArtistsSel = list; }
    public static void setFoldersMultiSelect(AndroidActivity a, boolean on) { a.libFoldersMulti = on; }
    public static boolean isFoldersMultiSelect(AndroidActivity a) { return a.libFoldersMulti; }
    public static ArrayList<HashMap<String, String>> getFoldersSelection(AndroidActivity a) { return a.libFoldersSel; }
    public static void setFoldersSelection(AndroidActivity a, ArrayList list) { a.libFoldersSel = list; }
    public static void setRecentsMultiSelect(AndroidActivity a, boolean on) { a.libRecentsMulti = on; }
    public static boolean isRecentsMultiSelect(AndroidActivity a) { return a.libRecentsMulti; }
    public static ArrayList<HashMap<String, Object>> getRecentsSelection(AndroidActivity a) { return a.libRecentsSel; }
    public static void setRecentsSelection(AndroidActivity a, ArrayList list) { a.libRecentsSel = list; }
    public static void setPlaylistsMultiSelect(AndroidActivity a, boolean on) { a.libPlaylistsMulti = on; }
    public static boolean isPlaylistsMultiSelect(AndroidActivity a) { return a.libPlaylistsMulti; }
    public static void setAddTracksMode(AndroidActivity a, boolean on) { a.libAddTracks = on; }
    public static boolean isAddTracksMode(AndroidActivity a) { return a.libAddTracks; }
    public static ArrayList<Long> getCheckedPlaylists(AndroidActivity a) { return a.libCheckedPlaylists; }
    public static void setCheckedPlaylists(AndroidActivity a, ArrayList<Long> list) { a.libCheckedPlaylists = list; }
    public static ArrayList<Uri> getSelectedUris(AndroidActivity a) { return a.libShare; }
    public static ArrayList<String> getSelectedPaths(AndroidActivity a) { return a.libPaths; }
    public static ArrayList<String> getSelectedTrackIds(AndroidActivity a) { return a.libTrackIds; }
    public static ArrayList<HashMap<String, String>> getPlaylistSelection(AndroidActivity a) { return a.libPlaylistSel; }
    public static void setPlaylistSelection(AndroidActivity a, ArrayList list) { a.libPlaylistSel = list; }
    public static ArrayList<String> getPendingItems(AndroidActivity a) { return a.libPending; }
    public static void setPendingItems(AndroidActivity a, ArrayList list) { a.libPending = list; }
    public static void setShareTracks(AndroidActivity a, ArrayList list) { a.libShare = list; }

    /** The ids are gathered beside the paths (PlaylistSongCheckListener, TrackCheckListener), so both reset together. */
    public static void setArtistFolders(AndroidActivity a, ArrayList<String> list) {
        // The ids are replaced by a new empty list whenever the paths are replaced.
        a.libPaths = list;
        a.libTrackIds = new ArrayList<String>();
    }

    /** Multi-select tap: the row joins the selection when checked and leaves it when unchecked. */
    public static void playFromGrid(AndroidActivity a, int pos, AbsListView view, ArrayList data, ArrayList selection) {
        // Runs after the list has toggled the row, so isItemChecked gives the new state; remove
        // takes out the first equal element.
        if (view.isItemChecked(pos)) selection.add(data.get(pos));
        else selection.remove(data.get(pos));
    }

    public static void clearListChecks(AndroidActivity a, AbsListView view) {
        view.clearChoices();
        // invalidateViews redraws the visible rows so their checked look goes away.
        view.invalidateViews();
    }

    private static void libAddPending(AndroidActivity a, ArrayList songs) {
        // Paths join any still pending, then the chooser asks for the playlist.
        for (Object song : songs) a.libPending.add((String) ((HashMap) song).get("songPath"));
        showPlaylistChooser(a);
    }

    public static void addTrackToPlaylist(AndroidActivity a, String path) {
        a.libPending.add(path);
        showPlaylistChooser(a);
    }

    /** The multi-selection the tracks or albums menu acts on. */
    private static ArrayList libMenuSelection(AndroidActivity a) {
        // The tracks selection while tracks multi-select is on; otherwise the albums selection.
        return a.libTracksMulti ? a.libTracksSel : a.libAlbumsSel;
    }

    /** The multi-selection the artists, folders or recently-added menu acts on. */
    private static ArrayList libSelection(AndroidActivity a) {
        // Artists first, then folders, otherwise recently added.
        return a.libArtistsMulti ? a.libArtistsSel : a.libFoldersMulti ? a.libFoldersSel : a.libRecentsSel;
    }

    public static void addToPlaylistFromMenu(AndroidActivity a) {
        libAddPending(a, libMenuSelection(a));
    }

    public static void addTracksToPlaylist(AndroidActivity a) {
        libAddPending(a, libSelection(a));
    }

    public static void showAddToPlaylist(AndroidActivity a) {
        // The gathered paths join the pending list before the chooser opens.
        a.libPending.addAll(a.libPaths);
        showPlaylistChooser(a);
    }

    private static void libShare(AndroidActivity a, Intent send) {
        // Any audio type; the chooser lets the user pick the receiving app each time.
        send.setType("audio/*");
        // The callers build file:// Uris; without this a release build stops at the first share (API 24+).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        a.startActivity(Intent.createChooser(send, "Share"));
    }

    /** Sends the files at these Uris (ACTION_SEND_MULTIPLE). */
    public static void shareUris(AndroidActivity a, ArrayList<Uri> uris) {
        libShare(a, new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
    }

    /** Sends one file (ACTION_SEND). */
    public static void shareTrack(AndroidActivity a, String path) {
        // A single file Uri built from the path.
        libShare(a, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))));
    }

    private static void libShareSongs(AndroidActivity a, ArrayList songs) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Each song map must carry songPath.
        for (Object song : songs) uris.add(Uri.fromFile(new File((String) ((HashMap) song).get("songPath"))));
        shareUris(a, uris);
    }

    public static void shareSelection(AndroidActivity a) {
        // Sends libShare, which also holds the Uris of the checked playlist songs.
        shareUris(a, a.libShare);
    }

    public static void shareSelectedTracks(AndroidActivity a) {
        libShareSongs(a, libSelection(a));
    }

    public static void shareFromMenu(AndroidActivity a) {
        libShareSongs(a, libMenuSelection(a));
    }

    // ----- Panels and layout sizing -----

    /** Album tile plus gap in dp: the albums grid gets as many columns as fit the screen width. */
    public static void setAlbumColumnWidth(AndroidActivity a, int dp) {
        // Whole columns that fit: 360 dp wide with 110 dp tiles gives 3; a tile wider than the
        // screen, or 0 dp, still gives at least 1 column.
        getAlbumsGrid(a).setNumColumns(Math.max(1, a.getResources().getConfiguration().screenWidthDp / Math.max(1, dp)));
    }

    public static void setBottomHeight(AndroidActivity a, int px) { a.libBottomHeight = px; }
    public static int getBottomHeight(AndroidActivity a) { return a.libBottomHeight; }

    /**
     * Section size states cycle 0 expanded (twice the normal height), 1 minimised (no content height;
     * the callers block the menu while the saved value is 2), 2 normal; the pref holds state + 1.
     * Minimised, the albums grid and the artist's albums grid wrap one row of their minimised layout,
     * which the new binding of their adapter inflates.
     */
    private static void libSectionSize(AndroidActivity a, int normal, String key, int state, View... bodies) {
        // Any state folds into 0..2, e.g. 4 becomes 1, minimised.
        state %= 3;
        for (View body : bodies) {
            // Every body gets the same height: twice normal, 0, or normal.
            body.getLayoutParams().height = state == 0 ? 2 * normal : state == 1 ? 0 : normal;
            body.requestLayout();
        }
        // Stored as state + 1, so the pref holds 1 to 3.
        getSettings(a).edit().putInt(key, state + 1).commit();
    }

    public static void sizeTracksSection(AndroidActivity a, int state) {
        libSectionSize(a, a.baseHeight, "tracksMin2", state, getTracksListPanel(a));
    }

    public static void updateAlbumItem(AndroidActivity a, int state) {
        // Computed from the same folded state that libSectionSize uses.
        albumsMinimized = state % 3 == 1;
        libSectionSize(a, a.dividerSpace, "albumsMin2", state, getAlbumsPanel(a));
        // Minimised, the panel wraps its content instead of keeping height 0.
        if (albumsMinimized) getAlbumsPanel(a).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Setting the same adapter again makes the grid rebuild its rows.
        getAlbumsGrid(a).setAdapter(getAlbumsGrid(a).getAdapter());
    }

    public static void updateArtistItem(AndroidActivity a, int state) {
        artistsMinimized = state % 3 == 1;
        libSectionSize(a, a.dividerSpace, "artistsMin2", state, getArtistsGrid(a), getArtistAlbumsGrid(a));
        // Only the artist's albums grid wraps; the artists grid keeps height 0.
        if (artistsMinimized) getArtistAlbumsGrid(a).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getArtistAlbumsGrid(a).setAdapter(getArtistAlbumsGrid(a).getAdapter());
    }

    public static void sizeFoldersSection(AndroidActivity a, int state) {
        libSectionSize(a, a.dividerSpace, "foldersMin2", state, getFoldersPanel(a));
    }

    public static void sizePlaylistsSection(AndroidActivity a, int state) {
        libSectionSize(a, a.dividerSpace, "plMin2", state, getPlaylistGridView(a));
    }

    /** Scrolls the library to section 1, 2, 3, 5, 10, 14 or 15. */
    public static void startTrackAt(AndroidActivity a, int section) {
        View target;
        switch (section) {
            case 1: target = getTracksSection(a); break;
            case 2: target = getAlbumsTab(a); break;
            case 3: target = getArtistsSection(a); break;
            case 5: target = getPlMinButton(a); break;
            case 10: target = getFoldersSection(a); break;
            case 14: target = getRecentsToggle(a); break;
            case 15: target = getRecentsMinToggle(a); break;
            default: return;
        }
        ScrollView library = getLibraryScroll(a);
        // Adds each view's top on the way up to the scroll view: a header at 40 inside a container
        // at 300 scrolls to 340.
        int y = 0;
        // Stops at the scroll view, or when a parent is not a View.
        for (View v = target; v != library && v.getParent() instanceof View; v = (View) v.getParent()) y += v.getTop();
        library.scrollTo(0, y);
    }

    /** Sizes the list's panel to show that many rows (at most a square), measured from the first row. */
    public static void attachListScroll(AndroidActivity a, AbsListView list, View panel, int rows) {
        // Gap between rows: divider height for a list, vertical spacing for a grid, 0 otherwise.
        int gap = list instanceof ListView ? ((ListView) list).getDividerHeight() : list instanceof GridView ? ((GridView) list).getVerticalSpacing() : 0;
        int rowHeight = 0;
        // The first row is built off-screen and measured with no constraint (0 is
        // MeasureSpec.UNSPECIFIED); an empty adapter leaves the row height at 0.
        if (list.getAdapter() != null && !list.getAdapter().isEmpty()) {
            View row = list.getAdapter().getView(0, null, list);
            row.measure(0, 0);
            rowHeight = row.getMeasuredHeight();
        }
        // 5 rows of 60 px with 2 px gaps ask for 310 px, capped at baseHeight.
        panel.getLayoutParams().height = Math.min(rows * (rowHeight + gap), a.baseHeight);
        panel.requestLayout();
    }

    public static void attachRelativeGridScroll(AndroidActivity a, AbsListView grid, View panel, int items) {
        // Before layout getNumColumns can be -1 (auto-fit), so at least 1 column is used.
        int columns = Math.max(1, ((GridView) grid).getNumColumns());
        // Rounds up: 10 items in 3 columns give 4 rows.
        attachListScroll(a, grid, panel, (items + columns - 1) / columns);
    }

    /* Views of layout/main.xml. Getters with the same id are names of one view. */
    public static ImageButton playButton;
    public static ImageButton stopButton;
    public static ImageButton miniStopButton;
    public static ImageButton nextButton;
    public static ImageButton prevButton;
    public static ImageButton eqButton;
    public static ImageButton fxButton;
    public static TextView titleView;
    public static TextView artistView2;
    public static TextView albumView;

    /** Binds the static view fields; called from onCreate right after setContentView(R.layout.main). */
    public void bindViews() {
        // Static fields, so they point at the views of whichever activity bound them last.
        playButton = (ImageButton) findViewById(R.id.play_button);
        stopButton = (ImageButton) findViewById(R.id.stop_button);
        miniStopButton = (ImageButton) findViewById(R.id.mini_stop_button);
        nextButton = (ImageButton) findViewById(R.id.next_button);
        prevButton = (ImageButton) findViewById(R.id.prev_button);
        eqButton = (ImageButton) findViewById(R.id.eq_button);
        fxButton = (ImageButton) findViewById(R.id.fx_button);
        titleView = (TextView) findViewById(R.id.title_text);
        artistView2 = (TextView) findViewById(R.id.artist_text);
        albumView = (TextView) findViewById(R.id.album_text);
    }

    // Full player panel
    public static View getRootView(AndroidActivity activity) { return activity.findViewById(R.id.main_root); }
    /**
     * Each getter calls findViewById every time, so it returns null before setContentView and
     * holds no view between calls.
     */
    public static View getNowPlayingLayout(AndroidActivity activity) { return activity.findViewById(R.id.now_playing_layout); }
    public static View getPlayerTopBar(AndroidActivity activity) { return activity.findViewById(R.id.player_top_bar); }
    public static View getBackButton(AndroidActivity activity) { return activity.findViewById(R.id.back_button); }
    public static View getAddToPlaylistButton(AndroidActivity activity) { return activity.findViewById(R.id.add_to_playlist_button); }
    /** The mini player's tap target: the menus' "Now playing" opens the player through it. */
    public static View getMiniPlayerButton(AndroidActivity activity) { return activity.findViewById(R.id.mini_player_button); }
    public static View getTrackInfoButton(AndroidActivity activity) { return activity.findViewById(R.id.track_info_button); }
    public static View getPlayerMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.player_menu_button); }
    public static View getTopPanel(AndroidActivity activity) { return activity.findViewById(R.id.top_panel); }
    public static View getSquarePanel(AndroidActivity activity) { return activity.findViewById(R.id.square_panel); }
    /**
     * The pager shows the background pictures through ImagePagerAdapter and sets playerBgColor.
     */
    public static ViewPager getPager(AndroidActivity activity) { return (ViewPager) activity.findViewById(R.id.background_pager); }
    public static View getDeckArt(AndroidActivity activity) { return activity.findViewById(R.id.deck_art); }
    public static ViewGroup getVisualizerView(AndroidActivity activity) { return (ViewGroup) activity.findViewById(R.id.visualizer_container); }
    public static View getControlPanel(AndroidActivity activity) { return activity.findViewById(R.id.control_panel); }
    /**
     * The queue list; updateSongList replaces its adapter.
     */
    public static ListView getQueueList(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.queue_list); }
    public static View getControlsContainer(AndroidActivity activity) { return activity.findViewById(R.id.controls_container); }
    public static ImageView getCoverView(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.cover_view); }
    public static TextView getNextUpText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.next_up_text); }
    public static View getBottomPanel(AndroidActivity activity) { return activity.findViewById(R.id.bottom_panel); }
    public static ImageView getThumbView(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.thumb_view); }
    public static TextView getElapsedTimeText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.elapsed_time_text); }
    /**
     * This bar and the mini bar both seek the current player in onProgressChanged.
     */
    public static SeekBar getProgressBar(AndroidActivity activity) { return (SeekBar) activity.findViewById(R.id.position_seek_bar); }
    public static TextView getDurationView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.total_time_text); }
    public static ImageButton getPrevModeButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.prev_mode_button); }
    public static ImageButton getRepeatButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.repeat_button); }
    public static ImageButton getShuffleButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.shuffle_button); }
    public static ImageButton getViewToggleButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.view_toggle_button); }
    public static ImageButton getNextModeButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.next_mode_button); }
    public static ImageButton getCrossfadeButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.crossfade_button); }
    public static ImageButton getAutoOverlapButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.auto_overlap_button); }
    /**
     * onProgressChanged sets the STREAM_MUSIC volume from this bar.
     */
    public static SeekBar getVolumeSeekBar(AndroidActivity activity) { return (SeekBar) activity.findViewById(R.id.volume_seek_bar); }

    // Mini player (second position bar, second-row transport buttons)
    public static View getMiniPanel(AndroidActivity activity) { return activity.findViewById(R.id.mini_panel); }
    public static SeekBar getMiniSeekBar(AndroidActivity activity) { return (SeekBar) activity.findViewById(R.id.mini_seek_bar); }
    public static ImageButton getMiniPrevButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.mini_prev_button); }
    public static ImageButton getMiniPlayButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.mini_play_button); }
    public static ImageButton getMiniNextButton(AndroidActivity activity) { return (ImageButton) activity.findViewById(R.id.mini_next_button); }

    // Library frame
    public static View getSectionJumpButton(AndroidActivity activity) { return activity.findViewById(R.id.section_jump_button); }
    public static ScrollView getLibraryScroll(AndroidActivity activity) { return (ScrollView) activity.findViewById(R.id.library_scroll); }

    // Tracks section (1)
    public static View getTracksSection(AndroidActivity activity) { return activity.findViewById(R.id.tracks_section); }
    public static View getTracksTab(AndroidActivity activity) { return activity.findViewById(R.id.tracks_tab_button); }
    public static TextView getTracksCountText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.tracks_count_text); }
    public static View getTracksMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.tracks_menu_button); }
    public static View getTracksDoneButton(AndroidActivity activity) { return activity.findViewById(R.id.tracks_done_button); }
    public static EditText getSearchField(AndroidActivity activity) { return (EditText) activity.findViewById(R.id.tracks_search_box); }
    public static View getTracksListPanel(AndroidActivity activity) { return activity.findViewById(R.id.tracks_list_panel); }
    /**
     * Section 1's list in sectionList.
     */
    public static ListView getTracksList(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.tracks_list); }

    // Albums section (2)
    public static View getAlbumsTab(AndroidActivity activity) { return activity.findViewById(R.id.albums_tab_button); }
    public static View getAlbumsMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.albums_menu_button); }
    public static View getAlbumsDoneButton(AndroidActivity activity) { return activity.findViewById(R.id.albums_done_button); }
    public static View getAlbumHeaderView(AndroidActivity activity) { return activity.findViewById(R.id.album_detail_header); }
    public static View getAlbumDetailView(AndroidActivity activity) { return activity.findViewById(R.id.album_detail); }
    public static View getAlbumsPanel(AndroidActivity activity) { return activity.findViewById(R.id.albums_panel); }
    public static View getAlbumsSearchBar(AndroidActivity activity) { return activity.findViewById(R.id.albums_search_bar); }
    public static EditText getAlbumSearchField(AndroidActivity activity) { return (EditText) activity.findViewById(R.id.albums_search_box); }
    public static TextView getAlbumsCountText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.albums_count_text); }
    public static GridView getAlbumsGrid(AndroidActivity activity) { return (GridView) activity.findViewById(R.id.albums_grid); }
    public static View getAlbumTracksPanel(AndroidActivity activity) { return activity.findViewById(R.id.album_tracks_panel); }
    public static View getAlbumTracksListPanel(AndroidActivity activity) { return activity.findViewById(R.id.album_tracks_list_panel); }
    public static ImageView getAlbumArtImageView(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.album_art_image); }
    public static TextView getAlbumTitleView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.album_title_text); }
    public static TextView getAlbumArtistView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.album_artist_text); }
    public static TextView getAlbumCountView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.album_count_text); }
    public static TextView getAlbumYearView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.album_year_text); }
    public static TextView getAlbumGenreView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.album_genre_text); }
    public static View getAlbumPlayButton(AndroidActivity activity) { return activity.findViewById(R.id.album_play_button); }
    public static View getAlbumShuffleButton(AndroidActivity activity) { return activity.findViewById(R.id.album_shuffle_button); }
    /**
     * Section 2's list in sectionList.
     */
    public static ListView getAlbumListView(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.album_tracks_list); }

    // Artists section (3)
    public static View getArtistsSection(AndroidActivity activity) { return activity.findViewById(R.id.artists_section); }
    public static View getArtistsMinButton(AndroidActivity activity) { return activity.findViewById(R.id.artists_tab_button); }
    public static TextView getArtistNameText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artist_name_text); }
    public static View getArtistsMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.artists_menu_button); }
    public static View getArtistsDoneButton(AndroidActivity activity) { return activity.findViewById(R.id.artists_done_button); }
    public static EditText getArtistsSearchBox(AndroidActivity activity) { return (EditText) activity.findViewById(R.id.artists_search_box); }
    public static TextView getArtistsCountText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artists_count_text); }
    public static GridView getArtistsGrid(AndroidActivity activity) { return (GridView) activity.findViewById(R.id.artists_grid); }
    /**
     * onBackPressed and updateArtistItem show, hide and size it.
     */
    public static AbsListView getArtistAlbumsGrid(AndroidActivity activity) { return (AbsListView) activity.findViewById(R.id.artist_albums_grid); }
    public static View getArtistTracksPanel(AndroidActivity activity) { return activity.findViewById(R.id.artist_tracks_panel); }
    public static View getArtistTracksGridPanel(AndroidActivity activity) { return activity.findViewById(R.id.artist_tracks_grid_panel); }
    public static ImageView getArtistAlbumArt(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.artist_album_art); }
    public static TextView getArtistAlbumTitleText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artist_album_title_text); }
    public static TextView getArtistAlbumCountView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artist_album_count_text); }
    public static TextView getArtistAlbumYearView(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artist_album_year_text); }
    public static TextView getArtistAlbumGenreText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.artist_album_genre_text); }
    public static View getArtistPlayButton(AndroidActivity activity) { return activity.findViewById(R.id.artist_play_button); }
    public static View getArtistShuffleButton(AndroidActivity activity) { return activity.findViewById(R.id.artist_shuffle_button); }
    /**
     * Section 3's list in sectionList.
     */
    public static GridView getTrackGrid(AndroidActivity activity) { return (GridView) activity.findViewById(R.id.artist_tracks_grid); }

    // Folders section (10)
    public static View getFoldersSection(AndroidActivity activity) { return activity.findViewById(R.id.folders_section); }
    public static View getFoldersMinButton(AndroidActivity activity) { return activity.findViewById(R.id.folders_tab_button); }
    public static TextView getFoldersCountText(AndroidActivity activity) { return (TextView) activity.findViewById(R.id.folders_count_text); }
    public static View getFoldersMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.folders_menu_button); }
    public static View getFoldersButton(AndroidActivity activity) { return activity.findViewById(R.id.folders_done_button); }
    public static EditText getFoldersSearchBox(AndroidActivity activity) { return (EditText) activity.findViewById(R.id.folders_search_box); }
    public static View getFoldersPanel(AndroidActivity activity) { return activity.findViewById(R.id.folders_panel); }
    public static ListView getFolderListView(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.folder_list); }
    public static View getFolderTracksPanel(AndroidActivity activity) { return activity.findViewById(R.id.folder_tracks_panel); }
    /**
     * Section 10's list in sectionList.
     */
    public static ListView getFolderTracksList(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.folder_tracks_list); }

    // Recently played section (14)
    public static View getRecentsToggle(AndroidActivity activity) { return activity.findViewById(R.id.recents_played_toggle); }
    public static ImageView getRecentsPlayedIcon(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.recents_played_icon); }
    public static View getRecentsMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.recents_played_menu_button); }
    /**
     * Section 14's list in sectionList.
     */
    public static GridView getRecentsPlayedGrid(AndroidActivity activity) { return (GridView) activity.findViewById(R.id.recents_played_grid); }

    // Recently added section (15)
    public static View getRecentsMinToggle(AndroidActivity activity) { return activity.findViewById(R.id.recents_added_toggle); }
    public static ImageView getRecentsAddedIcon(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.recents_added_icon); }
    public static View getRecentsMinMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.recents_added_menu_button); }
    public static View getRecentsAddedDoneButton(AndroidActivity activity) { return activity.findViewById(R.id.recents_added_done_button); }
    /**
     * Section 15's list in sectionList.
     */
    public static ListView getRecentsListView(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.recents_added_list); }

    // Playlists section (5)
    public static View getPlMinButton(AndroidActivity activity) { return activity.findViewById(R.id.playlists_tab_button); }
    public static View getPlaylistMenuButton(AndroidActivity activity) { return activity.findViewById(R.id.playlists_menu_button); }
    public static View getPlaylistsDoneButton(AndroidActivity activity) { return activity.findViewById(R.id.playlists_done_button); }
    public static View getPlaylistsSubtitle(AndroidActivity activity) { return activity.findViewById(R.id.playlists_subtitle); }
    /**
     * Both names return the same view.
     */
    public static AbsListView getPlaylistGridView(AndroidActivity activity) { return (AbsListView) activity.findViewById(R.id.playlists_grid); }
    public static AbsListView getPlaylistListView(AndroidActivity activity) { return (AbsListView) activity.findViewById(R.id.playlists_grid); }
    public static ImageView getPlaylistCover(AndroidActivity activity) { return (ImageView) activity.findViewById(R.id.playlist_cover); }
    public static View getPlaylistSongsPanel(AndroidActivity activity) { return activity.findViewById(R.id.playlist_songs_panel); }
    /**
     * Section 5's list in sectionList; getTrackListView returns the same view.
     */
    public static ListView getSongsListView(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.playlist_songs_list); }
    public static ListView getTrackListView(AndroidActivity activity) { return (ListView) activity.findViewById(R.id.playlist_songs_list); }

}

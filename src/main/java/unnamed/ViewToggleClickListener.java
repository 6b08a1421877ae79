/*
 * Moves the player through deck, list and art layouts on each press. deckShown and isFromList
 * together hold the position in the cycle. The list step sets isFromList and the art step clears
 * it, so the press after art view takes the deck branch. Every branch sets visibility, text
 * gravity and the toggle icon and commits its view number. After that, isAnimDeck is saved and art
 * is loaded into whichever image view the new layout uses.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Moves the view in a cycle: from deck to song list, from the list to art view if isFromList,
 * otherwise to deck. Each change is saved as "currView" (2 is list, 3 is art, 1 is deck).
 */
class ViewToggleClickListener implements View.OnClickListener {

    private ActivityInitializer owner;

    ViewToggleClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // One editor serves the whole click and is committed twice: once inside the chosen branch
        // and again after isAnimDeck is added.
        AndroidActivity.setPrefsEditor(owner.activity, AndroidActivity.getSettings(owner.activity).edit());
        if (AndroidActivity.deckShown) {
/*Show Song List */
            AndroidActivity.deckShown = false;
            // Setting isFromList here makes the next press go to art view instead of back to the
            // deck.
            AndroidActivity.setFromList(owner.activity, true);
            // updateSongList runs before the pager and deck art are hidden and the control panel
            // is shown.
            AndroidActivity.updateSongList(owner.activity);
            AndroidActivity.getPager(owner.activity).setVisibility(View.GONE);
            AndroidActivity.getDeckArt(owner.activity).setVisibility(View.GONE);
            AndroidActivity.getControlPanel(owner.activity).setVisibility(View.VISIBLE);
            AndroidActivity.refreshBar(owner.activity);
            // In full screen, opening the list also hides the controls and top panel, sets
            // playerExpanded to false and calls stopVisualizer.
            if (AndroidActivity.isFullScreen) {
                AndroidActivity.getControlsContainer(owner.activity).setVisibility(View.GONE);
                AndroidActivity.getTopPanel(owner.activity).setVisibility(View.GONE);
                // Forcing playerExpanded to false changes which vertical swipe direction both
                // swipe listeners accept.
                AndroidActivity.playerExpanded = false;
                AndroidActivity.stopVisualizer(owner.activity);
            }
            // The list value is written and committed inside this branch, before the shared
            // isAnimDeck write.
            AndroidActivity.getViewToggleButton(owner.activity).setImageResource(R.drawable.img_list);
            AndroidActivity.getPrefsEditor(owner.activity).putInt("currView", 2);
            AndroidActivity.getPrefsEditor(owner.activity).commit();
        }

/*Show ART View */
        else {
            // isFromList decides whether the list goes to art view or straight back to deck.
            if (AndroidActivity.isFromList(owner.activity)) {
                // Clearing isFromList makes the following press take the deck branch.
                AndroidActivity.setFromList(owner.activity, false);
                // Turning isThumbArt on enables DeckSwipeTouchListener and makes the closing step
                // load art into the thumbnail.
                AndroidActivity.setThumbArt(owner.activity, true);
                AndroidActivity.getControlPanel(owner.activity).setVisibility(View.GONE);
                // Outside full screen the thumbnail replaces the cover and the text is centred; in
                // full screen the large cover stays and the text is left-aligned.
                if(!AndroidActivity.isFullScreen)
                {
                    AndroidActivity.getThumbView(owner.activity).setVisibility(View.VISIBLE);
                    AndroidActivity.getCoverView(owner.activity).setVisibility(View.GONE);
                    AndroidActivity.getCoverView(owner.activity).setImageResource(-1);
                    AndroidActivity.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                    AndroidActivity.artistView2.setGravity(Gravity.CENTER_HORIZONTAL);
                    AndroidActivity.albumView.setGravity(Gravity.CENTER_HORIZONTAL);
                    AndroidActivity.getNextUpText(owner.activity).setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
                } else
                {
                    // In full screen isThumbArt is turned back off, so the closing step loads no
                    // art and bottom-panel swipes stay inactive.
                    AndroidActivity.setThumbArt(owner.activity, false);
                    AndroidActivity.getThumbView(owner.activity).setVisibility(View.GONE);
                    AndroidActivity.getThumbView(owner.activity).setImageResource(-1);
                    AndroidActivity.getCoverView(owner.activity).setVisibility(View.VISIBLE);
                    AndroidActivity.getControlsContainer(owner.activity).setVisibility(View.VISIBLE);
                    // The track list is refreshed only when the top panel is gone and "playerMin"
                    // is true. True is also the default when the key is absent.
                    if(AndroidActivity.getTopPanel(owner.activity).getVisibility() == View.GONE && AndroidActivity.getSettings(owner.activity).getBoolean("playerMin", true)) AndroidActivity.refreshTrackListFor(owner.activity);
                    AndroidActivity.getCoverView(owner.activity).setImageResource(-1);
                    // The value 100 is passed to resizeControlsLater after the controls container
                    // has been made visible.
                    AndroidActivity.resizeControlsLater(owner.activity, 100);
                    AndroidActivity.titleView.setGravity(Gravity.START);
                    AndroidActivity.artistView2.setGravity(Gravity.START);
                    AndroidActivity.albumView.setGravity(Gravity.START);
                    AndroidActivity.getNextUpText(owner.activity).setGravity(Gravity.START|Gravity.BOTTOM);
                }

                // Art view is recorded as 3 even when full screen has turned thumbnail mode back
                // off.
                AndroidActivity.getViewToggleButton(owner.activity).setImageResource(R.drawable.img_art);
                AndroidActivity.getPrefsEditor(owner.activity).putInt("currView",3);
                AndroidActivity.getPrefsEditor(owner.activity).commit();
            }

/*Show Deck View */
            else {
                // Deck view always turns thumbnail mode off and sets deckShown, so the next press
                // goes back to the list.
                AndroidActivity.setThumbArt(owner.activity, false);
                 AndroidActivity.deckShown = true;
                 AndroidActivity.getControlPanel(owner.activity).setVisibility(View.GONE);
                AndroidActivity.getThumbView(owner.activity).setVisibility(View.GONE);
                AndroidActivity.getThumbView(owner.activity).setImageResource(-1);
                AndroidActivity.getCoverView(owner.activity).setVisibility(View.VISIBLE);
                // The pager and deck art appear only outside full screen. In full screen the
                // controls container is shown instead, with the same "playerMin" refresh check and
                // resize as the full-screen art branch.
                if(!AndroidActivity.isFullScreen)
                {
                    AndroidActivity.getPager(owner.activity).setVisibility(View.VISIBLE);
                    AndroidActivity.getDeckArt(owner.activity).setVisibility(View.VISIBLE);
                    // startDeckAnimation runs only when some player is playing but not this one.
                    if(AndroidActivity.isAnyPlaying() && !AndroidActivity.isInBackground(owner.activity)) AndroidActivity.startDeckAnimation(owner.activity);
                } else
                {
                    AndroidActivity.getControlsContainer(owner.activity).setVisibility(View.VISIBLE);
                    if(AndroidActivity.getTopPanel(owner.activity).getVisibility() == View.GONE && AndroidActivity.getSettings(owner.activity).getBoolean("playerMin", true)) AndroidActivity.refreshTrackListFor(owner.activity);
                    AndroidActivity.getCoverView(owner.activity).setImageResource(-1);
                    AndroidActivity.resizeControlsLater(owner.activity, 100);
                }
                // Deck view left-aligns the text in both screen modes, replacing the centring set
                // for art view.
                AndroidActivity.titleView.setGravity(Gravity.START);
                AndroidActivity.artistView2.setGravity(Gravity.START);
                AndroidActivity.albumView.setGravity(Gravity.START);
                AndroidActivity.getNextUpText(owner.activity).setGravity(Gravity.START|Gravity.BOTTOM);
                AndroidActivity.getViewToggleButton(owner.activity).setImageResource(R.drawable.img_deck);
                AndroidActivity.getPrefsEditor(owner.activity).putInt("currView",1);
                AndroidActivity.getPrefsEditor(owner.activity).commit();
            }
        }
        // deckShown is saved after every branch: false after moving to list or art, true after
        // returning to the deck.
        AndroidActivity.getPrefsEditor(owner.activity).putBoolean("isAnimDeck", AndroidActivity.deckShown);
        AndroidActivity.getPrefsEditor(owner.activity).commit();

        // The deck loads art into the cover view; the list or art view loads it into the thumbnail
        // only while isThumbArt.
        if (AndroidActivity.deckShown)
            AndroidActivity.loadAlbumArt(owner.activity, AndroidActivity.getCoverView(owner.activity));
        else if(AndroidActivity.isThumbArt(owner.activity))
            AndroidActivity.loadAlbumArt(owner.activity, AndroidActivity.getThumbView(owner.activity));
    }

}

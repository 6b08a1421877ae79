/*
 * Opens the full now playing screen from the mini panel. It swaps the two layouts and restores the
 * visualizer when anything is playing. It refreshes the bar when playback came from a list, then
 * schedules control resizing after 25 ms and PanelLayoutRunnable after 50 ms. Finally it fills an
 * empty next-up label from the song after the playing one.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PlayerPanelClickListener implements View.OnClickListener {
    /**
     * This field is package-private so PanelLayoutRunnable can reach the activity.
     */
    LayoutInitRunnable context;

    PlayerPanelClickListener(LayoutInitRunnable context) {
        this.context = context;
    }

    @Override public void onClick(View view) {
        AndroidActivity.getMiniPanel(context.activity).setVisibility(View.GONE);
        AndroidActivity.getNowPlayingLayout(context.activity).setVisibility(View.VISIBLE);

        // Every step after the visibility swap sits in this one try block, so an exception skips
        // the remaining steps while the layouts stay swapped; the exception is only logged.
        try {
            if (AndroidActivity.isAnyPlaying()) context.activity.restoreVisualizer();

            if (AndroidActivity.isFromList(context.activity)) {
                AndroidActivity.refreshBar(context.activity);
            }

            AndroidActivity.resizeControlsLater(context.activity, 25);
            AndroidActivity.getRootView(context.activity).postDelayed(new PanelLayoutRunnable(this), 50);

            // An empty label is filled with the next track.
            if (AndroidActivity.getNextUpText(context.activity).getText().length() == 0 && AndroidActivity.getPlayingIndex(context.activity) < AndroidActivity.getSongList(context.activity).size() - 1) {
                // The bound check keeps the next index inside the list: with playing index 3 in a
                // 5-song list the label shows song 4, while index 4 leaves it empty.
                Object songTitle = AndroidActivity.getSongList(context.activity).get(AndroidActivity.getPlayingIndex(context.activity) + 1).get("songTitle");
                String strArtist = AndroidActivity.getSongList(context.activity).get(AndroidActivity.getPlayingIndex(context.activity) + 1).get("songArtist").toString().toUpperCase(java.util.Locale.ENGLISH);
                AndroidActivity.getNextUpText(context.activity).setText(strArtist + " - " + songTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Handles the popup for one queue row. position is used both as a row of the queue view and as an
 * index into the activity's song list, so the two must stay aligned. Play replays an item click,
 * share and add-to-playlist pass the row's file path, and albumArt starts a playlist at the row.
 * deleteQ removes the row while keeping the playing index on the same song, then reshuffles the
 * track order.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class QueueMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Captured when the menu opens; every action uses this index as it was at that time.
     */
    private final int position;
    private ItemLongClickMenuListener holder;

    QueueMenuClickListener(ItemLongClickMenuListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        int nIndex = item.getItemId();
        if (nIndex == R.id.play) {
            AndroidActivity.getQueueList(holder.activity.activity).performItemClick(null, position, -1);

        } else if (nIndex == R.id.share) {
            AndroidActivity.shareTrack(holder.activity.activity, (String)AndroidActivity.getSongList(holder.activity.activity).get(position).get("songPath"));

        } else if (nIndex == R.id.addPlaylist) {
            AndroidActivity.addTrackToPlaylist(holder.activity.activity, (String)AndroidActivity.getSongList(holder.activity.activity).get(position).get("songPath"));

        } else if (nIndex == R.id.deleteQ) {
            if (AndroidActivity.getQueueList(holder.activity.activity).getCount() == 1) { // if only item on the list
                // With a single row left, nothing is removed here; a click is replayed on the
                // duration view instead.
                AndroidActivity.getDurationView(holder.activity.activity).callOnClick();
            } else {
                // A row equal to the cached map is treated as the playing song. If it is the last
                // row, the index steps back so it stays in range: 5 rows with index 4 leave index
                // 3 on 4 rows. Otherwise the index is kept and now points at the song that moved
                // up. Playback restarts there if anything is playing; if not, only the song list
                // is updated.
                if (AndroidActivity.getSongList(holder.activity.activity).get(position).equals(AndroidActivity.getCacheMap(holder.activity.activity))) {
                    if (position == (AndroidActivity.getQueueList(holder.activity.activity).getCount() - 1)) AndroidActivity.setPlayingIndex(holder.activity.activity, AndroidActivity.getPlayingIndex(holder.activity.activity) - 1);
                    AndroidActivity.getSongList(holder.activity.activity).remove(position);
                    if (AndroidActivity.isAnyPlaying()) AndroidActivity.playQueueAt(holder.activity.activity, AndroidActivity.getPlayingIndex(holder.activity.activity)); else AndroidActivity.updateSongList(holder.activity.activity, AndroidActivity.getPlayingIndex(holder.activity.activity));
                    AndroidActivity.refreshBar(holder.activity.activity);
                } else {
                    // For any other row, only removing one before the playing row shifts the
                    // index: playing 5 and deleting 2 gives 4, so the same song stays current.
                    if (position < AndroidActivity.getPlayingIndex(holder.activity.activity)) AndroidActivity.setPlayingIndex(holder.activity.activity, AndroidActivity.getPlayingIndex(holder.activity.activity) - 1);
                    AndroidActivity.getSongList(holder.activity.activity).remove(position);
                    AndroidActivity.refreshBar(holder.activity.activity);
                    // The next-up label is rebuilt from the row after the playing one, or cleared
                    // when the playing song is now last.
                    if (AndroidActivity.getPlayingIndex(holder.activity.activity) < AndroidActivity.getSongList(holder.activity.activity).size() - 1) {
                        Object songTitle = AndroidActivity.getSongList(holder.activity.activity).get(AndroidActivity.getPlayingIndex(holder.activity.activity) + 1).get("songTitle");
                        String strArtist = AndroidActivity.getSongList(holder.activity.activity).get(AndroidActivity.getPlayingIndex(holder.activity.activity) + 1).get("songArtist").toString().toUpperCase(java.util.Locale.ENGLISH);
                        AndroidActivity.getNextUpText(holder.activity.activity).setText(strArtist + " - " + songTitle);
                    } else AndroidActivity.getNextUpText(holder.activity.activity).setText("");
                }
            }
            // This runs after every deleteQ branch, including the single-row one.
            AndroidActivity.shuffleTrackOrder(holder.activity.activity);
        } else if (nIndex == R.id.albumArt) AndroidActivity.startPlaylistAt(holder.activity.activity, AndroidActivity.getSongList(holder.activity.activity), position);
        return true;
    }
}

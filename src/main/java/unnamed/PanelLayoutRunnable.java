/*
 * PlayerPanelClickListener posts this 50 ms after the now playing layout is shown, once the bottom
 * panel has a height. Outside full screen, it makes the thumbnail a square of that height. It then
 * loads album art into the thumbnail or the cover view, depending on isThumbArt.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;

class PanelLayoutRunnable implements Runnable {
    private PlayerPanelClickListener parent;

    PanelLayoutRunnable(PlayerPanelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!AndroidActivity.isFullScreen) {
            int panelHeight = AndroidActivity.getBottomPanel(parent.context.activity).getHeight();
            AndroidActivity.getThumbView(parent.context.activity).getLayoutParams().width = panelHeight;
            AndroidActivity.getThumbView(parent.context.activity).getLayoutParams().height = panelHeight;
            if (AndroidActivity.isThumbArt(parent.context.activity)) AndroidActivity.loadAlbumArt(parent.context.activity, AndroidActivity.getThumbView(parent.context.activity));
            else AndroidActivity.loadAlbumArt(parent.context.activity, AndroidActivity.getCoverView(parent.context.activity));
        }
    }
}

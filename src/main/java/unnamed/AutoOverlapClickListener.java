/*
 * Steps a three-state overlap setting on each press and saves it. A new preferences editor is
 * stored first, then the switch on getOverlapMode sets the next mode number along with the
 * matching auto-overlap and gapless flags, toast and button icon. The mode is then written and
 * committed.
 */
package unnamed;

import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

/**
 * Cycles through the overlap modes (off, auto overlap, gapless) and saves getOverlapMode as a
 * string under "ac_type".
 */
class AutoOverlapClickListener implements View.OnClickListener {

    private ActivityInitializer owner;

    AutoOverlapClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The editor is replaced before any change, so the putString and commit at the end act on
        // this new editor.
        AndroidActivity.setPrefsEditor(owner.activity, AndroidActivity.getSettings(owner.activity).edit());
        switch(AndroidActivity.getOverlapMode(owner.activity))
        {
            // Mode 0 goes to 1: auto overlap is turned on, gapless is turned off, and
            // playAfterCompletion is called.
            case 0:
                AndroidActivity.setOverlapMode(owner.activity, 1);
                AndroidActivity.setAutoOverlap(owner.activity, true);
                AndroidActivity.setGapless(owner.activity, false);
                AndroidActivity.playAfterCompletion(owner.activity);
                AndroidActivity.showToast("Auto Overlap", null);
                AndroidActivity.getAutoOverlapButton(owner.activity).setImageResource(R.drawable.img_ac1);
                break;
            // Mode 1 goes to 2: gapless is turned on, the lead is set to 520 and the tail to 600,
            // and resetPlayback is called before the toast.
            case 1:
                AndroidActivity.setOverlapMode(owner.activity, 2);
                AndroidActivity.setGapless(owner.activity, true);
                AndroidActivity.setAutoOverlap(owner.activity, false);
                AndroidActivity.setGaplessLead(owner.activity, 520);
                AndroidActivity.setGaplessTail(owner.activity, 600);
                AndroidActivity.resetPlayback(owner.activity);AndroidActivity.showToast("Gapless Playback", null);
                AndroidActivity.getAutoOverlapButton(owner.activity).setImageResource(R.drawable.img_gc);
                break;
            // Any other value, including 2 or an unexpected stored number, returns to 0 with both
            // flags off and lead and tail at 0. The cycle is therefore 0, 1, 2, 0.
            default:
                AndroidActivity.setOverlapMode(owner.activity, 0);
                AndroidActivity.setAutoOverlap(owner.activity, false);
                AndroidActivity.setGapless(owner.activity, false);
                AndroidActivity.setGaplessLead(owner.activity, 0);
                AndroidActivity.setGaplessTail(owner.activity, 0);
                AndroidActivity.showToast("Auto Overlapping Off", null);
                AndroidActivity.getAutoOverlapButton(owner.activity).setImageResource(R.drawable.img_ac);
                break;
        }
        // The mode is stored as text and read back after the switch, so it holds the new value;
        // for example, mode 2 is saved as "2".
        AndroidActivity.getPrefsEditor(owner.activity).putString("ac_type", ""+AndroidActivity.getOverlapMode(owner.activity));
        AndroidActivity.getPrefsEditor(owner.activity).commit();
    }
}

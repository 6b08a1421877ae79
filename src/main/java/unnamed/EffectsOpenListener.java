package unnamed;

import android.content.Intent;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.FX;

/**
 * Opens the FX activity after calling stopVisualizer, the same way the EQ button does.
 */
class EffectsOpenListener implements View.OnClickListener {

    private ActivityInitializer owner;

    EffectsOpenListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AndroidActivity.stopVisualizer(owner.activity);
        // Uses the application context; the activity itself does the launch.
        Intent sendAudio = new Intent(owner.activity.getApplicationContext(), FX.class);
        owner.activity.startActivity(sendAudio);
    }
}

/*
 * Calls stopVisualizer and then starts the EQ activity with an explicit intent built from the
 * application context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.EQ;

/**
 * Opens the EQ activity after calling stopVisualizer.
 */
class EqualizerOpenListener implements View.OnClickListener {

    private ActivityInitializer owner;

    EqualizerOpenListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AndroidActivity.stopVisualizer(owner.activity);
        Intent send = new Intent(owner.activity.getApplicationContext(), EQ.class);
        owner.activity.startActivity(send);
    }
}

/*
 * Passes the click straight to the owning activity's onBackPressed, so the button acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    private ActivityInitializer owner;

    BackButtonClickListener(ActivityInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}

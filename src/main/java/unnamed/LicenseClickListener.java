package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrodex.resoundmethods01.Lic;

/**
 * Opens the licence page in a browser when the licence text is tapped.
 */
public class LicenseClickListener implements View.OnClickListener {

    private Lic lic;

    public LicenseClickListener(Lic lic) {
        this.lic = lic;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW on an http URI opens a browser; if none is installed, startActivity throws
        // ActivityNotFoundException.
        lic.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/license")));
    }
}

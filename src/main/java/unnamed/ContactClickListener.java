package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrodex.resoundmethods01.Lic;

/**
 * Starts an e-mail to the developer when the contact text is tapped.
 */
public class ContactClickListener implements View.OnClickListener {

    private Lic lic;

    public ContactClickListener(Lic lic) {
        this.lic = lic;
    }

    @Override
    public void onClick(View v) {
        // SENDTO with a mailto URI offers only e-mail apps; if none is installed, startActivity
        // throws ActivityNotFoundException.
        lic.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@app.example")));
    }
}

/*
 * Checks the licence screen's two text views: clicking one should start a page view with
 * ACTION_VIEW, and clicking the other an email with ACTION_SENDTO. The helper builds a fresh
 * activity for each click and returns the intent that click started.
 */
package com.lanrodex.resoundmethods01;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The licence screen's two texts. */
@RunWith(RobolectricTestRunner.class)
public class LicTest {
    /**
     * Returns null if the click started no activity.
     */
    private Intent tap(int text) {
        Lic lic = Robolectric.setupActivity(Lic.class);
        lic.findViewById(text).performClick();
        return shadowOf(lic).getNextStartedActivity();
    }

    @Test
    public void licenceTextOpensTheLicencePage() {
        Intent page = tap(R.id.player_license);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://app.example/license", page.getDataString());
    }

    @Test
    public void contactTextStartsAnEmail() {
        Intent mail = tap(R.id.player_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@app.example", mail.getDataString());
    }
}

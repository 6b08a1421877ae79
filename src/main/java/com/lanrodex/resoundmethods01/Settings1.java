package com.lanrodex.resoundmethods01;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. It edits the default SharedPreferences, which the player reads back when this
 * screen returns (request 10) or at its next start.
 */
public class Settings1 extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences declared in R.xml.settings are stored in the default SharedPreferences as
        // the user changes them.
        addPreferencesFromResource(R.xml.settings);
    }
}

/*
 * Shows the preference screen from the preferences XML, inside the same font wrapper as the main
 * activity. The two constants are the shared-preference keys under which those settings are
 * stored.
 */
package com.norvatec.chooser.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norvatec.chooser.android.R;

import calligraphy.CalligraphyContextWrapper;

/**
 * Shows the preferences: the maximum attempts of the Tap game and vibration.
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * The tests write 1 under this key to make the Tap game's first tap a hit.
     */
    public static final String PREF_MAX_TAPS = "max_attempts";
    public static final String PREF_VIBRATE = "vibrate";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

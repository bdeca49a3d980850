package com.norvatec.chooser.android;

import android.app.Application;

import calligraphy.CalligraphyConfig;

/**
 * Holds the winner/loser mode for every game and sets up the default font.
 */
public class ChooserApplication extends Application {
    private static boolean loserMode = false;

    public static void setLoserMode(boolean loserMode) {
        ChooserApplication.loserMode = loserMode;
    }

    public static boolean isLoserMode() {
        return loserMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.init("fonts/DejaVuSans.ttf");
    }
}

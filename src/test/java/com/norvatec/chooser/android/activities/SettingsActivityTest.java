/*
 * Checks that the maximum attempts chosen on the settings screen is saved when confirmed and kept
 * when cancelled. It also checks that the Tap game uses that maximum after the main activity comes
 * back to the front.
 */
package com.norvatec.chooser.android.activities;

import static com.norvatec.chooser.android.fragments.TapFragmentTest.shownResource;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.NumberPicker;

import com.norvatec.chooser.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens the maximum attempts dialog, picks a value and closes it with the given button. */
    private static void pickMaxAttempts(SettingsActivity settings, int value, int button, int shownBefore) {
        // Clicking position 0 of the preference list opens the maximum attempts dialog.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.num_max_attemps);
        // The picker opens at the stored value, so each call also checks what the previous call
        // saved.
        assertEquals(shownBefore, picker.getValue());
        picker.setValue(value);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSavedMaximumReachesTheTapGameAndCancelKeepsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric
                .buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();

        // From the default of 10, OK saves 2. Cancel with 40 must then leave the picker at 2 and
        // the stored value at 2.
        pickMaxAttempts(settings, 2, DialogInterface.BUTTON_POSITIVE, 10);
        pickMaxAttempts(settings, 40, DialogInterface.BUTTON_NEGATIVE, 2);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(settings).getInt(SettingsActivity.PREF_MAX_TAPS, 0));

        // Takes the main activity through the lifecycle steps of coming back from the settings
        // screen.
        main.pause().stop().restart().start().resume();
        View button = main.get().findViewById(R.id.frl_button);
        // With a maximum of 2, two taps always reach the target; with 10 a round would pass
        // unhit four times in five.
        for (int round = 0; round < 12; round++) {
            // Each round starts fresh from refresh. If the maximum were still 10, all 12 rounds
            // would turn green only with chance (1/5)^12, about 4 in a billion.
            shadowOf(main.get()).clickMenuItem(R.id.action_replay);
            button.performClick();
            button.performClick();
            assertEquals(R.drawable.bg_green_circle, shownResource(button));
        }
    }
}

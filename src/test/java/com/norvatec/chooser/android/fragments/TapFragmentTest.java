/*
 * Tests the Tap game. A shared helper reads which drawable resource a view shows. A test with a
 * one-tap maximum checks that the first tap turns the button green, shows a happy face and
 * vibrates for a second, and that a later tap leaves it green.
 */
package com.norvatec.chooser.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.MainActivity;
import com.norvatec.chooser.android.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapFragmentTest {

    public static int shownResource(View view) {
        // Image views are read by their drawable and other views by their background. The shadow
        // keeps the resource id that drawable was created from, so callers can compare against
        // R.drawable values.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void withMaximumOneTheFirstTapWinsAndTheLockedButtonIgnoresTaps() {
        // The value is written before the activity is built, so the game starts with a maximum of
        // 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(SettingsActivity.PREF_MAX_TAPS, 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.frl_button);
        // Before any tap the button shows the sky-blue starting circle.
        assertEquals(R.drawable.bg_sky_blue_circle, shownResource(button));

        button.performClick();
        assertEquals(R.drawable.bg_green_circle, shownResource(button));
        assertEquals(R.drawable.ic_happy_face, shownResource(activity.findViewById(R.id.img_symbol)));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());

        // Unlocked, a second tap would pass the target of 1 and show a miss.
        button.performClick();
        assertEquals(R.drawable.bg_green_circle, shownResource(button));
    }
}

/*
 * Drives MainActivity under Robolectric. The first test checks the application class from the
 * manifest, the Tap game in the container and the two menu items. The second sets a one-tap
 * maximum and picks loser mode in the dialog. It then checks the menu title, the losing faces
 * after a tap and the reset after refresh.
 */
package com.norvatec.chooser.android.activities;

import static com.norvatec.chooser.android.fragments.TapFragmentTest.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.fragments.TapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void winnerMode() {
        // Loser mode is a static field, so it outlives each activity and would leak into the next
        // test unless set back here.
        ChooserApplication.setLoserMode(false);
    }

    @Test
    public void startsFromTheManifestWithTheTapGameAndItsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pending fragment commit, so the container holds the game before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof ChooserApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TapFragment);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The refresh item carries an action view, which other tests click to reload the game.
        assertNotNull(menu.findItem(R.id.action_replay).getActionView());
        assertNotNull(menu.findItem(R.id.action_winner_loser));
    }

    @Test
    public void choosingLoserReachesTheGameAndTheRefreshViewReloadsIt() {
        // With a maximum of one, the first tap is always a hit, so only the mode decides which
        // faces appear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(SettingsActivity.PREF_MAX_TAPS, 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_winner_loser);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the loser layout in the dialog sets the mode. Idling lets the dialog close and
        // the menu update.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_loser).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(activity.getString(R.string.loser), menu.findItem(R.id.action_winner_loser).getTitle());
        View button = activity.findViewById(R.id.frl_button);
        button.performClick();
        // In loser mode the hit shows the red circle and the sad face, where winner mode shows
        // green and happy.
        assertEquals(R.drawable.bg_red_circle, shownResource(button));
        assertEquals(R.drawable.ic_sad_face, shownResource(activity.findViewById(R.id.img_symbol)));

        // Refresh puts back the starting sky-blue circle and the crossed-fingers symbol.
        menu.findItem(R.id.action_replay).getActionView().performClick();
        assertEquals(R.drawable.bg_sky_blue_circle, shownResource(button));
        assertEquals(R.drawable.ic_fingers_cross, shownResource(activity.findViewById(R.id.img_symbol)));
    }
}

package com.norvatec.chooser.android.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.fragments.TapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromTheManifestWithTheTapGameAndItsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof ChooserApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TapFragment);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.action_replay).getActionView());
        assertNotNull(menu.findItem(R.id.action_winner_loser));
    }
}

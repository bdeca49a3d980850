/*
 * Hosts the games as fragments in a single container, swapping them from the options menu and
 * opening the settings screen as a separate activity. The font wrapper goes around the base
 * context before any layout or menu is inflated. The winner/loser item's title comes from the mode
 * held in the application's static field, so it matches that mode each time the menu is built.
 */
package com.norvatec.chooser.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.fragments.MinesweeperFragment;
import com.norvatec.chooser.android.fragments.MultitouchFragment;
import com.norvatec.chooser.android.fragments.TapFragment;

import calligraphy.CalligraphyContextWrapper;

/**
 * Shows one game at a time, the Tap game first. The refresh and winner/loser items are handled
 * by the game shown.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here runs before onCreate, so the content view and the menu are inflated after
        // the wrapper is in place.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the game that was shown. Replacing it here
        // would throw that game away for a fresh Tap game.
        if (savedInstanceState == null) {
            showGame(TapFragment.newInstance());
        }
    }

    private void showGame(Fragment game) {
        // replace drops whatever game the container held, so only one is shown at a time. commit
        // applies the swap later on the main thread, which is why the tests idle the looper after
        // switching.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, game).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // For example, after loser is picked, the next menu build shows the loser string here.
        menu.findItem(R.id.action_winner_loser)
                .setTitle(ChooserApplication.isLoserMode() ? R.string.loser : R.string.winner);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The winner/loser and refresh items have no case here and return super's result, which
        // leaves them to the shown game fragment.
        switch (item.getItemId()) {
            case R.id.action_tap:
                showGame(TapFragment.newInstance());
                return true;
            case R.id.action_minesweeper:
                showGame(MinesweeperFragment.newInstance());
                return true;
            case R.id.action_multitouch:
                showGame(MultitouchFragment.newInstance());
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Runs a tap game on a round button. Each round draws a random target from 1 to maxTaps, and the
 * tap whose count reaches the target is the chosen one. That tap shows the winner or loser look
 * for the current mode, vibrates the device if allowed, shakes the button and locks it until
 * reload starts a new round. Every other tap shows the opposite look. onResume reads the settings
 * again and always starts a fresh round, and the instance is retained across configuration
 * changes.
 */
package com.norvatec.chooser.android.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.SettingsActivity;

import java.util.Random;

public class TapFragment extends RefreshFragment implements View.OnClickListener {

    /**
     * symbol and button are assigned in onCreateView; reload and onClick need both of them.
     */
    private ImageView symbol;
    private FrameLayout button;
    private int tapCount = 0;
    private int maxTaps = 10;
    /**
     * Set once the target tap is reached, so further taps are ignored until reload.
     */
    private boolean locked = false;
    /**
     * The tap number, from 1 to maxTaps, at which this round ends.
     */
    private int target;
    private boolean vibrate;
    private SharedPreferences prefs;
    private RestartDialog restartDialog;

    public static TapFragment newInstance() {
        TapFragment fragment = new TapFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    private int randomTarget() {
        Random r = new Random();
        // nextInt(maxTaps) yields 0..maxTaps-1, so adding 1 gives 1..maxTaps. With the default of
        // 10 the target is between 1 and 10. A stored value of zero or less makes nextInt throw.
        return r.nextInt(maxTaps) + 1;
    }

    private void loadMaxTaps() {
        maxTaps = prefs.getInt(SettingsActivity.PREF_MAX_TAPS, 10);
    }

    @Override
    public void reload() {
        target = randomTarget();
        // Restores the neutral button look, unlocks the button and zeroes the count, so the next
        // tap is counted as tap 1.
        button.setBackgroundResource(R.drawable.bg_sky_blue_circle);
        symbol.setImageResource(R.drawable.ic_fingers_cross);
        locked = false;
        tapCount = 0;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frl_button && !locked) {
            Animation spring = AnimationUtils.loadAnimation(getActivity(), R.anim.spring);
            button.startAnimation(spring);
            tapCount++;
            // Taps are counted from 1. With a target of 3, the first two taps show the non-chosen
            // look and the third ends the round.
            if (tapCount == target) {
                // In loser mode, reaching the target shows red and a sad face; otherwise it shows
                // green and a happy face.
                button.setBackgroundResource(ChooserApplication.isLoserMode() ? R.drawable.bg_red_circle : R.drawable.bg_green_circle);
                symbol.setImageResource(ChooserApplication.isLoserMode() ? R.drawable.ic_sad_face : R.drawable.ic_happy_face);
                locked = true;
                // Draws the next round's target while the button is locked; reload draws another
                // one before play continues.
                target = randomTarget();
                if (vibrate && getActivity() != null) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null) {
                        v.vibrate(1000);
                    }
                }

                // The shake direction also follows the mode: horizontal in loser mode, vertical in
                // winner mode.
                Animation shake = AnimationUtils.loadAnimation(getActivity(), ChooserApplication.isLoserMode() ? R.anim.horizontal_shake : R.anim.vertical_shake);
                button.startAnimation(shake);
                animateRefresh();
            } else {
                // The look here is the inverse of the one chosen at the target, so a tap that
                // isn't chosen shows the opposite result.
                button.setBackgroundResource(!ChooserApplication.isLoserMode() ? R.drawable.bg_red_circle : R.drawable.bg_green_circle);
                symbol.setImageResource(!ChooserApplication.isLoserMode() ? R.drawable.ic_sad_face : R.drawable.ic_happy_face);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // maxTaps must be loaded before randomTarget, because the target is drawn from it.
        loadMaxTaps();
        target = randomTarget();
        vibrate = prefs.getBoolean(SettingsActivity.PREF_VIBRATE, true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the fragment layout
        View v = inflater.inflate(R.layout.fragment_tap, container, false);

        symbol = (ImageView) v.findViewById(R.id.img_symbol);
        button = (FrameLayout) v.findViewById(R.id.frl_button);
        button.setOnClickListener(this);

        restartDialog = new RestartDialog();
        restartDialog.setListener(dialogListener);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_replay:
                reload();
                return true;
            case R.id.action_winner_loser:
                if (getFragmentManager() != null) {
                    restartDialog.show(getFragmentManager(), "");
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMaxTaps();
        vibrate = prefs.getBoolean(SettingsActivity.PREF_VIBRATE, true);
        // Every return to this fragment starts a new round with the current max-taps and vibrate
        // settings.
        reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Plays the button's entry animation once its view has been created.
        Animation expand = AnimationUtils.loadAnimation(getActivity(), R.anim.expand_and_shrink_main);
        button.startAnimation(expand);
    }

    RestartDialog.RestartListener dialogListener = new RestartDialog.RestartListener() {
        @Override
        public void onChoice(boolean loserMode) {
            restartDialog.dismiss();
            // The check skips every step, including storing the mode, while the fragment is
            // detached from an activity.
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
                ChooserApplication.setLoserMode(loserMode);
                reload();
            }
        }
    };
}

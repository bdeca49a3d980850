/*
 * Shows a dialog with a number picker for the maximum number of attempts. When the user confirms,
 * it writes the chosen value to the default shared preferences under
 * SettingsActivity.PREF_MAX_TAPS.
 */
package com.norvatec.chooser.android.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.SettingsActivity;

/**
 * Settings entry that lets the user pick the maximum number of attempts, stored under
 * SettingsActivity.PREF_MAX_TAPS.
 */
public class MaxAttemptsDialogPreference extends DialogPreference {
	private NumberPicker attemptsPicker;
	private SharedPreferences preferences;

	public MaxAttemptsDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.dialog_max_attemps);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
		// The picker reads from this same default store and writes back to it, so a saved value is
		// shown the next time the dialog opens.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		setDialogIcon(null);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		attemptsPicker = (NumberPicker) view.findViewById(R.id.num_max_attemps);
		attemptsPicker.setMinValue(2);
		// Expect to setup 50 max limit attempts.
		attemptsPicker.setMaxValue(50);
		// Falls back to 10 when nothing is stored yet, and the picker range keeps choices between
		// 2 and 50.
		attemptsPicker.setValue(preferences.getInt(SettingsActivity.PREF_MAX_TAPS, 10));
		attemptsPicker.setWrapSelectorWheel(false);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancel or dismiss leaves the stored value unchanged, and commit writes it synchronously.
		if (positiveResult) {
			preferences.edit().putInt(SettingsActivity.PREF_MAX_TAPS, attemptsPicker.getValue()).commit();
		}
	}
}

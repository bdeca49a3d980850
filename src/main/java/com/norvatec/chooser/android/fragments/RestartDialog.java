/*
 * Shows a dialog with a winner option and a loser option and reports the choice to a single
 * listener. Both option layouts come from R.layout.dialog_restart. The winner option sends false
 * and the loser option sends true. The host fragment sets the listener, and the listener's code
 * closes the dialog.
 */
package com.norvatec.chooser.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.norvatec.chooser.android.R;

public class RestartDialog extends DialogFragment {

    public interface RestartListener {
        /**
         * loserMode is true when the loser option was tapped and false for the winner option.
         */
        void onChoice(boolean loserMode);
    }

    private RestartListener listener;

    public void setListener(RestartListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_restart, null);

        v.findViewById(R.id.layout_winner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onChoice(false);
                }
            }
        });

        v.findViewById(R.id.layout_loser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(true);
                }
            }
        });

        builder.setView(v);

        // Dismissing the dialog without tapping an option calls no listener, so the mode stays as
        // it was.
        builder.setCancelable(true);

        AlertDialog d = builder.create();

        // Removes the title bar so that only the custom layout shows.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return d;
    }
}

/*
 * Hosts a MultitouchView and connects it to the shared refresh and restart controls. The view
 * calls onSelected when it makes a selection, and the fragment then spins the refresh icon.
 * Replay, the restart dialog and the refresh icon all lead to reload, which resets the view.
 */
package com.norvatec.chooser.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.views.MultitouchView;

public class MultitouchFragment extends RefreshFragment implements MultitouchView.SelectionListener {

    private MultitouchView multitouchView;
    private RestartDialog restartDialog;

    public static MultitouchFragment newInstance() {
        return new MultitouchFragment();
    }

    @Override
    public void reload() {
        // Delegates the whole reset to the view; this fragment keeps no game state of its own.
        multitouchView.reset();
    }

    public void resetTouches() {
        // Calls clear on the view, which is a separate operation from the reset that reload
        // performs.
        multitouchView.clear();
    }

    @Override
    public void onSelected() {
        animateRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_multitouch, container, false);

        multitouchView = (MultitouchView) v.findViewById(R.id.multi_container);
        // Registers this fragment so that the view can report a selection back through onSelected.
        multitouchView.setListener(this);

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
                restartDialog.show(getFragmentManager(), "");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the dialog, rebuilds the options menu so it reflects the chosen mode, stores that
     * mode, and then resets the view.
     */
    RestartDialog.RestartListener dialogListener = new RestartDialog.RestartListener() {
        @Override
        public void onChoice(boolean loserMode) {
            restartDialog.dismiss();
            getActivity().invalidateOptionsMenu();
            ChooserApplication.setLoserMode(loserMode);

            reload();
        }
    };
}

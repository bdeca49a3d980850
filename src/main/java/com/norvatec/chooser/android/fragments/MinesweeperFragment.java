/*
 * Builds a 4×4 grid of flippable squares, one of them chosen at random as the bad square, and runs
 * a round of the game on it. reload picks the bad square's position, rebuilds the TableLayout
 * rows, and attaches badSquareListener to that square only. When the bad square finishes flipping,
 * the listener vibrates the device if allowed, flips every remaining good square as bad with a
 * staggered delay, and spins the refresh icon. The restart dialog and the replay menu item both
 * start a new round through reload. The vibrate preference is read in onCreate and read again in
 * onResume.
 */
package com.norvatec.chooser.android.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.SettingsActivity;
import com.norvatec.chooser.android.views.SquareView;

import java.util.Random;

public class MinesweeperFragment extends RefreshFragment {
    /**
     * Set to true when the bad square's flip finishes and cleared again by reload at the start of
     * each round.
     */
    private boolean gameOver = false;
    private TableLayout board;
    /**
     * Row and column of the bad square, each in 0..3. placeBadSquare sets them before reload
     * builds the rows that compare against them.
     */
    private int badRow, badCol;
    private SquareView[][] squares;
    private SharedPreferences prefs;
    private boolean vibrateEnabled = true;
    private RestartDialog restartDialog;

    /**
     * Attached only to the bad square, so this runs once per round, after that square's flip
     * animation ends.
     */
    private SquareView.FlipListener badSquareListener = new SquareView.FlipListener() {
        @Override
        public void onFlipFinished() {
            gameOver = true;
            if (vibrateEnabled) {
                Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrator.vibrate takes milliseconds, so this buzzes for one second.
                vibe.vibrate(1000);
            }

            // Each TableRow alternates a square at even child indices with a spacer view at odd
            // indices, which is why only even c is cast to SquareView.
            for (int r = 0; r < board.getChildCount(); r++) {
                TableRow row = (TableRow) board.getChildAt(r);
                if (row != null) {
                    for (int c = 0; c < row.getChildCount(); c++) {
                        if (c % 2 == 0) {
                            SquareView square = (SquareView) row.getChildAt(c);
                            if (square != null && square.getGood()) {
                                square.setGood(false);
                                // The delay grows with position, so the squares flip in a ripple.
                                // The square at row 2, child index 4 waits 10*4*2 = 80, while row
                                // 0 and child 0 start at once.
                                square.flip(true, 10 * c * r);
                            }
                        }
                    }
                }
            }

            animateRefresh();
        }
    };

    public static MinesweeperFragment newInstance() {
        return new MinesweeperFragment();
    }

    /**
     * Picks one of 16 cells and splits it into a row and a column, the same as n/4 and n%4. For
     * example, 13 falls in the last branch, giving row 3 and 13-12 = 1 as the column.
     */
    private void placeBadSquare() {
        Random r = new Random();
        int badSquare = r.nextInt(16);

        if (badSquare <= 3) {
            badRow = 0;
        } else if (badSquare <= 7) {
            badRow = 1;
            badSquare -= 4;
        } else if (badSquare <= 11) {
            badRow = 2;
            badSquare -= 8;
        } else {
            badRow = 3;
            badSquare -= 12;
        }
        badCol = badSquare;
    }

    @Override
    public void reload() {
        gameOver = false;

        // Adjust the layout based on the current display dimensions
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The screen width in pixels drives every size below, so the board fills the display's
        // width.
        int dim = size.x;

        placeBadSquare();

        // Clears the previous round's rows so that repeated reloads don't stack new rows under the
        // old ones.
        board.removeAllViewsInLayout();

        for (int r = 0; r < 4; r++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(dim, dim));
            row.setPadding(0, 2, 0, 2);

            squares = new SquareView[4][4];

            for (int c = 0; c < 4; c++) {
                squares[r][c] = new SquareView(getActivity());
                squares[r][c].reset();

                // Each of the four squares takes a quarter of the width less 8 px, which leaves
                // room for the 4 px spacer that follows it.
                squares[r][c].setLayoutParams(new TableRow.LayoutParams(dim / 4 - 8, dim / 4 - 8));
                // Only the bad square is marked not good and given the listener, so tapping any
                // other square never ends the round.
                if ((c == badCol) && (r == badRow)) {
                    squares[r][c].setGood(false);
                    squares[r][c].setBadSquareListener(badSquareListener);
                }
                row.addView(squares[r][c]);

                // A 4 px wide spacer that separates this square from the next column.
                View view = new View(getActivity());
                TableRow.LayoutParams rp = new TableRow.LayoutParams(4, TableRow.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(rp);
                view.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_dark));
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                row.addView(view);
            }
            board.addView(row, new TableRow.LayoutParams(dim - 16, dim - 16));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        vibrateEnabled = prefs.getBoolean(SettingsActivity.PREF_VIBRATE, true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_minesweeper, container, false);

        board = (TableLayout) v.findViewById(R.id.tbl_mines);
        // reload writes into board, so it must run after board is looked up from the inflated
        // layout.
        reload();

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

    @Override
    public void onResume() {
        super.onResume();
        // Reads the preference again, so a change made in settings applies when the user returns
        // to this screen.
        vibrateEnabled = prefs.getBoolean(SettingsActivity.PREF_VIBRATE, true);
    }

    /**
     * Runs when the user picks winner or loser mode in the dialog. It closes the dialog, rebuilds
     * the options menu, stores the mode and starts a new round.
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

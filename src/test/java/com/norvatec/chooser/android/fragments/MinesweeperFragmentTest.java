/*
 * Tests the minesweeper game. The board has 16 squares, exactly one of them bad. In winner mode,
 * touching the bad square turns every square green after a one-second vibration, and refresh then
 * builds a new all-blue board with one bad square. A second test leaves for the Tap game while the
 * bad square is still flipping and checks that nothing vibrates afterwards.
 */
package com.norvatec.chooser.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.MainActivity;
import com.norvatec.chooser.android.views.SquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperFragmentTest {
    /**
     * These are the ARGB ints that ColorDrawable reports: BLUE for an unflipped square, and GREEN
     * for a flipped square in winner mode.
     */
    private static final int BLUE = 0xFF33B5E5, GREEN = 0xFF43A047;

    private static List<SquareView> squares(MainActivity activity) {
        List<SquareView> squares = new ArrayList<>();
        ViewGroup board = activity.findViewById(R.id.tbl_mines);
        for (int r = 0; r < board.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) board.getChildAt(r);
            // Only even child positions hold squares, so the odd children between them are
            // skipped.
            for (int c = 0; c < row.getChildCount(); c += 2) {
                squares.add((SquareView) row.getChildAt(c));
            }
        }
        return squares;
    }

    private static SquareView badSquare(List<SquareView> squares) {
        SquareView bad = null;
        for (SquareView square : squares) {
            if (!square.getGood()) {
                // A second bad square fails here, so a returned square also proves there is
                // exactly one.
                assertEquals("one bad square", null, bad);
                bad = square;
            }
        }
        assertNotNull("one bad square", bad);
        return bad;
    }

    private static int color(SquareView square) {
        return ((ColorDrawable) square.getBackground()).getColor();
    }

    @Test
    public void flippingTheBadSquareFlipsTheBoardAndRefreshBuildsANewOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_minesweeper);
        shadowOf(Looper.getMainLooper()).idle();
        List<SquareView> squares = squares(activity);
        assertEquals(16, squares.size());

        // A lone up event sent straight to the square's handler starts its flip.
        badSquare(squares).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Two seconds of main-looper time let the flip and the board-wide reveal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Winner mode: the bad square and, once it is over, every other one show SquareView's
        // good face.
        for (SquareView square : squares) {
            assertEquals(GREEN, color(square));
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The finished game vibrates for 1000 ms.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());

        shadowOf(activity).clickMenuItem(R.id.action_replay);
        List<SquareView> board = squares(activity);
        // Refresh builds new square views rather than resetting the old ones, so the first square
        // is a different object.
        assertNotSame(squares.get(0), board.get(0));
        badSquare(board);
        for (SquareView square : board) {
            assertEquals(BLUE, color(square));
        }
    }

    @Test
    public void leavingTheBoardWhileTheBadSquareFlipsEndsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_minesweeper);
        shadowOf(Looper.getMainLooper()).idle();
        badSquare(squares(activity)).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        // Switching to Tap removes the fragment before the delayed steps run. Zero milliseconds
        // after two seconds shows that they end nothing once the game is gone.
        shadowOf(activity).clickMenuItem(R.id.action_tap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }
}

/*
 * Tests the fingers game on its touch container. Each finger down draws a circle. After a
 * countdown, one of three fingers is chosen and drawn larger in green, with a one-second vibration
 * and a spinning refresh icon. Touches are ignored until refresh clears the circles. If every
 * finger lifts before the countdown ends, nothing is drawn, vibrated or animated.
 */
package com.norvatec.chooser.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultitouchFragmentTest {
    private MainActivity activity;
    private View view;

    @Before
    public void showFingersGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_multitouch);
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.findViewById(R.id.multi_container);
    }

    /** Sends the event for the finger at index {@code finger}, with {@code fingers} down. */
    private void touch(int action, int finger, int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers lie 40 px apart on one row, for example at x 40, 80 and 120 with y 60
            // for three fingers.
            coords[i].x = 40 * (i + 1);
            coords[i].y = 60;
        }
        // The pointer index goes in the action's upper bits. For example, POINTER_DOWN for finger
        // 2 is 5 | 2 << 8 = 0x205.
        int masked = action | (finger << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Every finger currently down is included, with pointer ids equal to their indexes and x
        // and y precision of 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The circles the view draws, as radius and colour. */
    private List<float[]> circles() {
        final List<float[]> circles = new ArrayList<>();
        // The canvas records drawCircle calls instead of pixels, so the test can count circles and
        // read each radius and colour.
        view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // The colour int is stored as a float, and the expected colour is converted the
                // same way so the two compare exactly.
                circles.add(new float[]{radius, paint.getColor()});
            }
        });
        return circles;
    }

    private long vibration() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private View refreshIcon() {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_replay).getActionView();
    }

    @Test
    public void theCountdownChoosesOneOfThreeFingers() {
        touch(MotionEvent.ACTION_DOWN, 0, 1);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 2);
        touch(MotionEvent.ACTION_POINTER_DOWN, 2, 3);
        assertEquals(3, circles().size());

        // Six seconds of main-looper time cover the whole countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<float[]> chosen = circles();
        assertEquals(1, chosen.size());
        // The chosen finger's circle is drawn at radius 150.
        assertEquals(150f, chosen.get(0)[0], 0f);
        assertEquals((float) activity.getResources().getColor(android.R.color.holo_green_light), chosen.get(0)[1], 0f);
        assertEquals(1000, vibration());
        assertEquals("the listener spins refresh", 1, shadowOf(refreshIcon()).getAnimations().size());

        touch(MotionEvent.ACTION_DOWN, 0, 1);
        assertEquals("touches are ignored until refresh", 1, circles().size());
        refreshIcon().performClick();
        assertTrue(circles().isEmpty());
    }

    @Test
    public void nothingIsChosenWhenEveryFingerLiftedBeforeTheEnd() {
        touch(MotionEvent.ACTION_DOWN, 0, 1);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 2);
        // Finger 1 lifts while two are down, then finger 0 lifts as the last one.
        touch(MotionEvent.ACTION_POINTER_UP, 1, 2);
        touch(MotionEvent.ACTION_UP, 0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(circles().isEmpty());
        assertEquals(0, vibration());
        assertTrue(shadowOf(refreshIcon()).getAnimations().isEmpty());
    }
}

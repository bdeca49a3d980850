/*
 * Draws a circle under each finger on screen and picks one finger at random. The touch handler
 * tracks positions by pointer id. A second finger going down starts a CountDownTimer, whose ticks
 * drive the number drawn in the centre. When the timer finishes it keeps a single point through
 * selectPointer, vibrates if the preference allows, and notifies the SelectionListener. While
 * resultShown is true, every touch is ignored until reset() clears it.
 */
package com.norvatec.chooser.android.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.SettingsActivity;

import java.util.Random;

public class MultitouchView extends View {
	/**
	 * Live finger positions keyed by pointer id, so each position stays with its finger while
	 * other fingers go down or up.
	 */
	private SparseArray<PointF> touchPoints;
	private Paint circlePaint;
	private Paint textPaint;
	private CountDownTimer countdownTimer;
	/**
	 * Once true, onDraw paints the result style and the touch handler drops input, until reset()
	 * sets it back to false.
	 */
	private boolean resultShown = false;
	private boolean countingDown = false;
	/**
	 * The value drawn during the countdown, rewritten by each timer tick.
	 */
	private int countdownSeconds = 5;
	private SelectionListener listener;
	private SharedPreferences preferences;

	public MultitouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		touchPoints = new SparseArray<>();
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(Color.BLUE);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(200);
		textPaint.setColor(getResources().getColor(R.color.iron));
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	/**
	 * Clear touch points collected
	 */
	public void clear() {
		if (touchPoints != null) {
			touchPoints.clear();
			setBackgroundResource(R.drawable.multitouch_background);
		}
	}

	/**
	 * pointerIndex is a position in touchPoints from 0 to size-1, not a pointer id, and onFinish
	 * passes a random one.
	 */
	public void selectPointer(int pointerIndex) {
		// Remove touch points which is not selected
		int size = touchPoints.size();
		for (int i = 0; i < size; i++) {
			if (i != pointerIndex) {
				touchPoints.removeAt(i);
			}
		}
		// Setting this before invalidate makes onDraw use the larger result circle and freezes
		// touch input.
		resultShown = true;
		if (listener != null) {
			listener.onSelected();
		}
		invalidate();
	}

	/**
	 * Cancelling the timer stops a pending onFinish from selecting a finger later, and clearing
	 * resultShown lets touches through again.
	 */
	public void reset() {
		resultShown = false;
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countingDown = false;
			countdownSeconds = 0;
		}
		setBackgroundColor(getResources().getColor(R.color.white));
		clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int size = touchPoints.size();
		for(int i=0; i<size; ++i) {
			PointF pt = touchPoints.valueAt(i);
			if (pt != null) {
				float circleRadius;
				// After selection the remaining circle is larger and red in loser mode, green
				// otherwise.
				if (resultShown) {
					circlePaint.setColor(
							getResources()
								.getColor(ChooserApplication.isLoserMode() ? android.R.color.holo_red_light : android.R.color.holo_green_light));
					circleRadius = 150f;
					canvas.drawCircle(pt.x, pt.y, circleRadius, circlePaint);
				} else {
					circlePaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
					circleRadius = 110f;
					canvas.drawCircle(pt.x, pt.y, circleRadius, circlePaint);
				}
			}
		}

		// The x position centres the width of one digit, and the y value is the text baseline at
		// half the height.
		if (countingDown) {
			canvas.drawText(
					String.valueOf(countdownSeconds),
					(canvas.getWidth() - textPaint.measureText("3")) / 2,
					canvas.getHeight() / 2,
					textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action index only identifies the changed pointer for down and up events, so the move
		// case reads every pointer itself.
		final int index = event.getActionIndex();
		final int pointerId = event.getPointerId(index);

		switch (event.getActionMasked()) {
			case (MotionEvent.ACTION_DOWN):
			case (MotionEvent.ACTION_POINTER_DOWN):
				if (resultShown) {
					// Touches are ignored while a result is shown
					break;
				}
				PointF p = new PointF();
				p.x = event.getX(index);
				p.y = event.getY(index);
				touchPoints.put(pointerId, p);
				setBackgroundColor(getResources().getColor(R.color.white));
				// Only a finger going down while exactly two pointers are present starts a timer,
				// and not while one is running. A third finger instead joins the running countdown
				// and can still be chosen.
				if (event.getPointerCount() == 2 && !countingDown) {
					// With 5600 ms and 1000 ms ticks, a first tick near 5600 shows 5600 / 1000 =
					// 5, and later ticks count down toward 0.
					countdownTimer = new CountDownTimer(5600, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							countingDown = true;
							countdownSeconds = (int) millisUntilFinished / 1000;
							invalidate();
						}

						@Override
						public void onFinish() {
							countingDown = false;
							countdownSeconds = 0;
							Random rand = new Random();
							if (touchPoints == null || touchPoints.size() == 0) {
								invalidate();
							} else {
								// Chooses uniformly among the fingers still down when time runs
								// out.
								int index = rand.nextInt(touchPoints.size());
								selectPointer(index);
								if (preferences.getBoolean(SettingsActivity.PREF_VIBRATE, true)) {
									((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
								}
							}
						}
					};
					resultShown = false;
					countdownTimer.start();
				}
				break;
			case (MotionEvent.ACTION_POINTER_UP):
			case (MotionEvent.ACTION_UP):
			case (MotionEvent.ACTION_CANCEL):
				if (resultShown) {
					// Touches are ignored while a result is shown
					break;
				}
				// A finger lifted before the countdown ends drops out of the draw.
				touchPoints.remove(pointerId);
				// Restore the idle background once all pointers are lifted
				if (touchPoints != null && touchPoints.size() == 0) {
					setBackgroundResource(R.drawable.multitouch_background);
				}
				break;
			case (MotionEvent.ACTION_MOVE):
				if (resultShown) {
					// Touches are ignored while a result is shown
					break;
				}
				int pointerCount = event.getPointerCount();
				for (int i = 0; i < pointerCount; ++i) {
					PointF point = touchPoints.get(event.getPointerId(i));
					if (point != null) {
						point.x = event.getX(i);
						point.y = event.getY(i);
					}
				}
				break;
			default:
				// Any other action is reported as a click.
				performClick();
		}
		invalidate();
		// Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A countdown left running would vibrate and select once the view is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countingDown = false;
		}
	}

	/**
	 * selectPointer calls this listener once a finger has been chosen.
	 */
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public interface SelectionListener {
		void onSelected();
	}
}

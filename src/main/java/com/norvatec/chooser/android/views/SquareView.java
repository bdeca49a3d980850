/*
 * A button that acts as a card. A tap plays a flip animation showing a good or bad face, chosen
 * from its good flag combined with loser mode. A registered listener is told once, when a flip
 * animation ends. reset() returns the card to the unflipped blue state with good set to true.
 */
package com.norvatec.chooser.android.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.norvatec.chooser.android.ChooserApplication;
import com.norvatec.chooser.android.R;

public class SquareView extends Button {
	private boolean good;
	private boolean flipped;
	private FlipListener badSquareListener;

	public SquareView(Context context) {
		super(context);
	}

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Leaves the square good, so a bad square needs setGood(false) after this call.
	 */
	public void reset() {
		good = true;
		flipped = false;
		setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
	}

	/**
	 * A square that is already flipped is animated again only when includeGood is true, and delay
	 * is the animator start delay in milliseconds.
	 */
	public void flip(boolean includeGood, long delay) {
		if (!flipped || includeGood) {
			flipped = true;

			Animator flipAnim;
			// XOR: loser mode swaps which squares show the bad face.
			if (ChooserApplication.isLoserMode() ^ good) {
				flipAnim = AnimatorInflater.loadAnimator(getContext(), R.anim.card_flip_left_bad);
			} else {
				flipAnim = AnimatorInflater.loadAnimator(getContext(), R.anim.card_flip_left_good);
			}

			flipAnim.setTarget(this);
			flipAnim.setStartDelay(delay);

			flipAnim.start();
			flipAnim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// The listener fires at most once and is then cleared, so later flips of this
					// square don't notify it again. A square no longer on screen notifies nobody.
					if (badSquareListener != null && isAttachedToWindow()) {
						badSquareListener.onFlipFinished();
						badSquareListener = null;
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
		}
	}

	public boolean getGood() {
		return good;
	}

	public void setGood(boolean good) {
		this.good = good;
	}

	public interface FlipListener {
		void onFlipFinished();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP causes a flip, and every other event gets Button's normal handling.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}

		// The up event is not passed on to Button, so its click handling does not run here.
		// Because includeGood is false, a tap on an already flipped square does nothing.
		flip(false, 0);
		return true;
	}

	public void setBadSquareListener(FlipListener listener) {
		this.badSquareListener = listener;
	}
}

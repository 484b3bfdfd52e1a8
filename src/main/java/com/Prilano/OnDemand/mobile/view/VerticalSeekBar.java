/*
 * SeekBar shown and operated vertically. It swaps width and height during measuring and sizing,
 * rotates the canvas by -90 degrees before drawing, and computes progress from the touch's
 * vertical position. It keeps its own change listener and the last reported progress, so the
 * listener hears about a change only when the value actually differs. setProgressAndThumb sets
 * progress from code and notifies the listener the same way.
 */
package com.Prilano.OnDemand.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	/**
	 * Replaces the superclass listener and starts out null. Touch handling and setProgressAndThumb
	 * call it without checking, so it must be set before use.
	 */
	private OnSeekBarChangeListener changeListener;
	/**
	 * Last progress reported to the listener, used to skip duplicate notifications.
	 */
	private int progress = 0;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Width and height are swapped because the bar is drawn rotated.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The superclass measured with the specs swapped, so its measured width and height are
		// swapped back here.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		// After the rotation, translating by minus the height moves the drawing back into the
		// view's bounds.
		c.rotate(-90.0f);
		c.translate((float) (-getHeight()), 0.0f);
		super.onDraw(c);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener mChangeListener) {
		this.changeListener = mChangeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
				// The action codes are MotionEvent's down (0), up (1), move (2) and cancel (3).
				case 0:
					this.changeListener.onStartTrackingTouch(this);
					setPressed(true);
					setSelected(true);
					break;
				case 1:
					this.changeListener.onStopTrackingTouch(this);
					setPressed(false);
					setSelected(false);
					break;
				case 2:
					super.onTouchEvent(event);
					// Top is max and bottom is zero. For example, max 100, height 200 and y 50
					// give 100 - 25 = 75. Touches outside the bar are clamped to 0 and max.
					int progress = getMax() - ((int) (((float) getMax()) * event.getY() / ((float) getHeight())));
					if (progress < 0) {
						progress = 0;
					}
					if (progress > getMax()) {
						progress = getMax();
					}
					setProgress(progress);
					if (progress != this.progress) {
						this.progress = progress;
						this.changeListener.onProgressChanged(this, progress, true);
					}
					// Runs the size pass again with the current size, so the superclass recomputes
					// its layout for the new progress.
					onSizeChanged(getWidth(), getHeight(), 0, 0);
					setPressed(true);
					setSelected(true);
					break;
				case 3:
					super.onTouchEvent(event);
					setPressed(false);
					setSelected(false);
					break;
			}
			// An enabled bar consumes every action; a disabled bar returns false and lets the
			// event pass on.
			return true;
		}
		return false;
	}

	/**
	 * The listener is told fromUser is true even though the change comes from code. An unchanged
	 * value sends no notification.
	 */
	public synchronized void setProgressAndThumb(int i) {
		setProgress(i);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (i != this.progress) {
			this.progress = i;
			this.changeListener.onProgressChanged(this, this.progress, true);
		}
	}

	public synchronized void setMaximum(int maximum) {
		setMax(maximum);
	}

	public synchronized int getMaximum() {
		return getMax();
	}
}

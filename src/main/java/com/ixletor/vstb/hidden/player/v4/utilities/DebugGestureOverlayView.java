/*
 * Detects a triple tap over the child views and reports it to a listener without taking touches
 * away from them. While detection is enabled, onInterceptTouchEvent counts each ACTION_DOWN and
 * calls the listener on the third. The first tap of a burst posts a task on the main-thread
 * handler that zeroes the count after half a second. The method returns false in that mode, so
 * children keep receiving events.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.WeakRunnable;

public class DebugGestureOverlayView
	extends FrameLayout
{
	// Static Objects
	private static Handler							mainHandler			= new Handler(Looper.getMainLooper());

	// Instances Objects
	private boolean									gestureEnabled;
	private DebugGestureOverlayViewListener			listener;

	private int										tapCount			= 0;
	/**
	 * Non-null only while a reset is pending, so later taps in a burst post no further task and
	 * the window counts from the first tap.
	 */
	private WeakRunnable<DebugGestureOverlayView>	resetTapCountTask;

	// // // Constructors
	private DebugGestureOverlayView(
		Context context)
	{
		super(context);
	}

	public DebugGestureOverlayView(
		Context context,
		DebugGestureOverlayViewListener listener)
	{
		this(context);

		this.tapCount = 0;
		this.listener = listener;
	}

	// // // Public methods
	public void clear()
	{
		// Cancels the pending reset task, if any; tapCount and the task field keep their values.
		mainHandler.removeCallbacks(this.resetTapCountTask);
	}

	public boolean isGestureEnabled()
	{
		return this.gestureEnabled;
	}

	public void isGestureEnabled(
		boolean bGestureEnabled)
	{
		this.gestureEnabled = bGestureEnabled;
	}

	@Override
	public boolean onTouchEvent(
		MotionEvent ev)
	{
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(
		MotionEvent ev)
	{
		boolean bReturn = false;

		if(!this.isGestureEnabled())
		{
			bReturn = super.onInterceptTouchEvent(ev);
		}
		else
		{
			// Handle event
			switch(ev.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					//////////////////////////////////////////////////////////

					this.tapCount++;

					// Example: three downs within 500 ms give counts 1, 2, 3 and the listener runs
					// once; a fourth gives 4 and does nothing.
					if(this.tapCount == 3)
					{
						if(this.listener != null)
						{
							this.listener.onGesturePerformed();
						}
					}

					if(this.resetTapCountTask == null)
					{
						this.resetTapCountTask = new WeakRunnable<DebugGestureOverlayView>(this) {
							@Override
							public void safeRun(
								DebugGestureOverlayView reference)
							{
								mainHandler.removeCallbacks(this);

								if(reference != null)
								{
									reference.tapCount = 0;
									reference.resetTapCountTask = null;
								}
							}
						};

						// 1000 / 2 is a 500 ms window.
						mainHandler.postDelayed(this.resetTapCountTask,
								1000 / 2);
					}

					break;

				////////////////////////////////////////////////////////////////
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
				default:
					break;
			}
		}

		return bReturn;
	}

	// // // Inner Classes
	public interface DebugGestureOverlayViewListener
	{
		public void onGesturePerformed();
	}

};

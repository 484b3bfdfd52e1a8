/*
 * Tablet controller for a resizable player that tracks the full orientation mask instead of a
 * portrait/landscape value. A resize event only toggles the orientation override and replays the
 * activity's configuration handling, which forwards masks 10 and 30 to onOrientationChanged. There
 * a change to 30 maximizes and any other change minimizes. For example, MAXIMIZED in landscape
 * moves the mask from 10 to 30 and maximizes, while MAXIMIZED in portrait gives 22, which the
 * activity does not forward.
 */
package com.Prilano.OnDemand.mobile.controller;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.logging.Loggers;

public abstract class TabletResizablePlaybackHelper implements ResizablePlaybackController
{
	private final ResizablePlaybackViewActivity activity;

	/**
	 * Last seen mask from getOrientationMask, set from the device state and the override at
	 * construction.
	 */
	private int orientation;

	public TabletResizablePlaybackHelper(ResizablePlaybackViewActivity activity)
	{
		this.activity = activity;
		orientation = DeviceOrientation.getOrientationMask();
	}

	@Override
	public final void onPlaybackViewResize(PlaybackViewResizeEvent event)
	{
		if (event.action == PlaybackViewResizeEvent.Action.MAXIMIZED)
		{
			DeviceOrientation.enableOverride();
		}
		else
		{
			DeviceOrientation.disableOverride();
		}

		// No rotation is requested here; running the activity's handler again with the current
		// configuration makes it recompute the mask after the override change.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
	}

	@Override
	public final void onOrientationChanged()
	{
		int newOrientation = DeviceOrientation.getOrientationMask();

		// An unchanged mask, such as 10 reported twice, causes no layout change.
		if (orientation == newOrientation)
		{
			Loggers.logger.debug("ResizablePlaybackViewActivityMobileTabletHelper", "configuration has been changed, but screen orientation is the same as before - ignoring");
			return;
		}

		orientation = newOrientation;

		// 30: tablet in landscape with the override enabled
		if (orientation == 30)
		{
			activity.maximize();
		}
		else
		{
			activity.minimize();
		}
	}

	/**
	 * Menu of the fullscreen player.
	 */
	public abstract boolean createMaximizePlaybackMenu(Menu menu);

	/**
	 * Menu of the screen with the player in its normal place.
	 */
	public abstract boolean createMinimizePlaybackMenu(Menu menu);

	public abstract ViewGroup.LayoutParams getMinimizedLayoutParams();

	public abstract ViewGroup.LayoutParams getMaximizedLayoutParams();

	public abstract View getPlaybackContainer();

	/**
	 * Lays the rest of the screen out around the fullscreen player.
	 */
	public abstract void onPlaybackMaximized();

	public abstract void onPlaybackMinimized();

	@Override
	public final View getPlayerView()
	{
		return getPlaybackContainer();
	}

	@Override
	public final void enterFullscreenLayout()
	{
		onPlaybackMaximized();
	}

	@Override
	public final void exitFullscreenLayout()
	{
		onPlaybackMinimized();
	}

	@Override
	public final ViewGroup.LayoutParams getFullscreenLayoutParams()
	{
		return getMaximizedLayoutParams();
	}

	@Override
	public final ViewGroup.LayoutParams getNormalLayoutParams()
	{
		return getMinimizedLayoutParams();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		return activity.maximized ? createMaximizePlaybackMenu(menu) : createMinimizePlaybackMenu(menu);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
}

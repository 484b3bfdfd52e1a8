/*
 * Handset controller for a resizable player. A resize event switches the orientation override and
 * asks the activity for sensor landscape or sensor portrait. The activity then forwards the
 * resulting configuration change to onOrientationChanged, which maximizes on landscape and
 * minimizes on portrait. The layout, menu and container calls of the controller interface are
 * passed on to abstract hooks that subclasses implement.
 */
package com.Prilano.OnDemand.mobile.controller;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public abstract class BaseResizablePlaybackHelper implements ResizablePlaybackController
{
	private final ResizablePlaybackViewActivity activity;
	private final Logger logger = Loggers.logger;

	/**
	 * Last seen orientation value, 1 for portrait and 0 for landscape, taken from the device state
	 * at construction so that the first real change is detected.
	 */
	private int orientation;

	public BaseResizablePlaybackHelper(ResizablePlaybackViewActivity activity)
	{
		this.activity = activity;
		orientation = DeviceOrientation.getOrientationValue();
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

		// The override is already set when the landscape configuration arrives, so the activity's
		// mask reads 1|8|22 = 31 and is forwarded to onOrientationChanged.
		activity.setRequestedOrientation(event.action == PlaybackViewResizeEvent.Action.MAXIMIZED ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public final void onOrientationChanged()
	{
		int newOrientation = DeviceOrientation.getOrientationValue();

		// A configuration change with no rotation, such as a second callback with value 1 while
		// still in portrait, leaves the layout untouched.
		if (orientation == newOrientation)
		{
			logger.debug("ResizablePlaybackViewActivityMobileHandsetHelper", "configuration has been changed, but screen orientation is the same as before - ignoring");
			return;
		}

		logger.debug("ResizablePlaybackViewActivityMobileHandsetHelper", "configuration has been changed due to orientation change. new orientation is " + (newOrientation == 0 ? "landscape" : "portrait"));
		orientation = newOrientation;

		if (orientation == 0)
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
		// The menu is chosen from the activity's maximized flag, which maximize and minimize keep
		// current.
		return activity.maximized ? createMaximizePlaybackMenu(menu) : createMinimizePlaybackMenu(menu);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
}

package com.Prilano.OnDemand.mobile.controller;

import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.logging.Loggers;

/**
 * Tablet behaviour: the layout follows the override flag rather than a forced rotation.
 */
public abstract class TabletResizablePlaybackHelper implements ResizablePlaybackController
{
	private final ResizablePlaybackViewActivity activity;

	private int orientation;

	public TabletResizablePlaybackHelper(ResizablePlaybackViewActivity activity)
	{
		this.activity = activity;
		// The whole mask is kept, not just 0 or 1, so toggling the override counts as a change.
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

		// No rotation is requested. The configuration path runs directly so the new mask, such as
		// 10 to 30, is evaluated.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
	}

	@Override
	public final void onOrientationChanged()
	{
		int newOrientation = DeviceOrientation.getOrientationMask();

		if (orientation == newOrientation)
		{
			Loggers.logger.debug("ResizablePlaybackViewActivityMobileTabletHelper", "configuration has been changed, but screen orientation is the same as before - ignoring");
			return;
		}

		orientation = newOrientation;

		// 30: tablet in landscape with the override enabled
		if (orientation == 30)
		{
			// Any other changed mask that gets through the activity's filter, such as 10, restores
			// the normal layout.
			activity.maximize();
		}
		else
		{
			activity.minimize();
		}
	}
}

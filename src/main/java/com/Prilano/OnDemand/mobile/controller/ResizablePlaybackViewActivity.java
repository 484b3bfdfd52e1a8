/*
 * Activity base that owns a resizable playback controller and forwards PlaybackViewResizeEvent
 * from the event bus to it while the activity is started. On each configuration change it
 * re-applies the stored language and, for certain orientation masks, asks the controller to check
 * the orientation again. The controller calls maximize and minimize, which record the maximized
 * state, run its layout hook and swap the player view's layout params.
 */
package com.Prilano.OnDemand.mobile.controller;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;

import java.util.Locale;

public abstract class ResizablePlaybackViewActivity extends BaseMobileActivity
{
	public static final CastingCommon casting = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
	private ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
	/**
	 * Static, so the language captured in onCreate is shared by every instance of this activity
	 * type.
	 */
	private static String currentLanguage;
	private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
	private final Listener<PlaybackViewResizeEvent> resizeSubscriber = new Listener<PlaybackViewResizeEvent>()
	{
		@Override
		public final void onEvent(PlaybackViewResizeEvent event)
		{
			onPlaybackViewResize(event);
		}
	};

	private ResizablePlaybackController controller;
	public boolean maximized = false;

	protected abstract ResizablePlaybackController createController();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The controller must exist before onStart registers the listener, because each event goes
		// straight to it.
		controller = createController();
		currentLanguage = CommonUtils.getCurrentLanguage();
	}

	@Override
	protected void onStart()
	{
		if (reportingSettings.getLanguage().equals(currentLanguage)) CommonUtils.setCurrentLanguage(currentLanguage);
		super.onStart();
		// Registered here and removed in onStop, so resize events reach the controller only while
		// the activity is started.
		eventBus.addListener(PlaybackViewResizeEvent.class, resizeSubscriber);
	}

	public final void onPlaybackViewResize(PlaybackViewResizeEvent event)
	{
		controller.onPlaybackViewResize(event);
	}

	SharedPreferences preferences;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		preferences = getSharedPreferences("UserSharedPrefs", MODE_PRIVATE);
		CommonUtils.setCurrentLanguage(preferences.getString("LANGUAGE_PREFERENCE", ""));

		String languageToSelect = CommonUtils.getCurrentLanguage();
		Locale locale = new Locale(languageToSelect);
		Locale.setDefault(locale);
		// A fresh Configuration that carries only the locale; from API 24 it is set through
		// setLocale, and before that through the locale field.
		Configuration config = new android.content.res.Configuration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			config.setLocale(locale);
		}
		else
		{
			config.locale = locale;
		}

		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		int value = DeviceOrientation.getOrientationMask();
		// Only these masks are passed on: 5 is handset portrait without the override, 31 is
		// handset landscape with it (1|8|22), 10 is tablet landscape without it and 30 is tablet
		// landscape with it.
		boolean isOrientationChangeDueToResize = value == 5 || value == 31 || value == 10 || value == 30;

		if (isOrientationChangeDueToResize)
		{
			controller.onOrientationChanged();
		}
	}

	final void maximize()
	{
		maximized = true;
		controller.enterFullscreenLayout();
		controller.getPlayerView().setLayoutParams(controller.getFullscreenLayoutParams());
	}

	final void minimize()
	{
		maximized = false;
		controller.exitFullscreenLayout();
		controller.getPlayerView().setLayoutParams(controller.getNormalLayoutParams());
	}

	@Override
	protected void onStop()
	{
		if (isFinishing())
		{
			// Only a handset activity that is finishing asks for sensor portrait; a tablet, or a
			// stop without finishing, keeps the requested orientation.
			if (DeviceOrientation.isHandset())
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		eventBus.removeListener(PlaybackViewResizeEvent.class, resizeSubscriber);

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// The override flag is static in DeviceOrientation, so it is cleared here or it would
		// carry over to the next code that reads the mask.
		DeviceOrientation.disableOverride();
		super.onDestroy();
	}
}

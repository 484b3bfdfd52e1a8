/*
 * Contract between a resizable playback activity and its device-specific helper: resize events,
 * orientation changes, fullscreen and normal layouts, the player view and the options menu.
 */
package com.Prilano.OnDemand.mobile.controller;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;

public interface ResizablePlaybackController
{
	void onPlaybackViewResize(PlaybackViewResizeEvent event);

	View getPlayerView();

	void enterFullscreenLayout();

	void exitFullscreenLayout();

	ViewGroup.LayoutParams getFullscreenLayoutParams();

	ViewGroup.LayoutParams getNormalLayoutParams();

	boolean onCreateOptionsMenu(Menu menu);

	boolean onPrepareOptionsMenu(Menu menu);

	void onOrientationChanged();
}

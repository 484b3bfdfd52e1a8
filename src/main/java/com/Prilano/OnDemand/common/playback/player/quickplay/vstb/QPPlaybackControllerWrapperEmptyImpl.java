/*
 * No-op QPPlaybackControllerWrapper: each method ignores its arguments and writes one debug line
 * with the method name under a fixed tag, so callers can hold it in place of null.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;

public class QPPlaybackControllerWrapperEmptyImpl implements QPPlaybackControllerWrapper {

	private final Logger logger = Loggers.logger;

	/**
	 * Package-private, so instances come only from this package, such as the EMPTY constant on the
	 * interface.
	 */
	QPPlaybackControllerWrapperEmptyImpl() {
	}

	@Override
	public void setPlaybackControllerPlayerSelector(QPPlayerSelector playerSelector) {
		logger.debug(getLogTag(), "setPlaybackControllerPlayerSelector()");
	}

	@Override
	public void addPlaybackControllerListener(PlaybackControllerListener listener) {
		logger.debug(getLogTag(), "addPlaybackControllerListener()");
	}

	@Override
	public void setAutoDetermineInitialPlaybackTime(boolean autoDetermineInitialPlaybackTime) {
		logger.debug(getLogTag(), "setAutoDetermineInitialPlaybackTime()");
	}

	@Override
	public void prepare() {
		logger.debug(getLogTag(), "prepare()");
	}

	private String getLogTag() {
		return "QPPlaybackControllerWrapperEmptyImpl";
	}
}

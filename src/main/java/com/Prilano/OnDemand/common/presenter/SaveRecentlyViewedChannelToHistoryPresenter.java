/*
 * Delays saving a played channel to history by five minutes (5 * 60 * 1000 = 300000 ms) and
 * cancels pending saves when playback stops. The delayed tasks go to one static Handler, so every
 * instance shares and clears the same queue.
 */
package com.Prilano.OnDemand.common.presenter;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryRecentlyViewedChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class SaveRecentlyViewedChannelToHistoryPresenter extends SaveToHistoryPresenter {

	private static final long FIVE_MINUTES = 5 * 60 * 1000;
	private static final String LOG_TAG = "SaveRecentlyViewedChannelToHistoryPresenter";
	/**
	 * Static and reassigned by each constructor, always to the same holder instance.
	 */
	private static Handler handler;
	private final Logger logger = Loggers.logger;

	public SaveRecentlyViewedChannelToHistoryPresenter(Fragment fragment,
	                                                   UseCaseLocator useCaseProvider,
	                                                   SessionErrorsViewBinder sessionErrorsViewBinder) {

		super(fragment, useCaseProvider, sessionErrorsViewBinder);
		handler = getHandler();
	}

	private Handler getHandler() {
		return HandlerHolder.sharedHandler;
	}

	public void channelPlaybackStarted(final ChannelId channelId) {
		logger.debug(LOG_TAG, "in 5 minutes channel will be added to history. id: " + channelId);

		// Runs later on the handler's thread; any exception from saveToHistory is caught and
		// logged, so it does not escape the handler.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				SaveToHistoryRecentlyViewedChannelRequestModel requestModel = new SaveToHistoryRecentlyViewedChannelRequestModel(channelId);
				try {

					logger.warn(LOG_TAG, "Saving Channel to history. id: " + channelId);
					saveToHistory(requestModel);
				} catch (Exception e) {
					logger.warn(LOG_TAG, "Could not save channel to history, id: " + channelId, e);
				}

			}

		};

		// An earlier post is not cancelled here, so two starts without a stop schedule two saves.
		handler.postDelayed(runnable, FIVE_MINUTES);

	}

	public void channelPlaybackStopped() {
		logger.debug(LOG_TAG, "cancel adding channel to history, if not already saved.");
		// A null token removes every pending callback and message on the shared handler, including
		// saves scheduled by other instances.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The Handler is created on first access and binds to the Looper of the thread creating it;
	 * android.os.Handler() needs a Looper on that thread.
	 */
	private static final class HandlerHolder {
		static final Handler sharedHandler = new Handler();
	}

}

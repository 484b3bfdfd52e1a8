/*
 * Loads a channel's program schedule in UTC day-sized chunks through an action executor tied to
 * the fragment and passes each result to a view binder. loadChannelPrograms queues today plus any
 * extra future days and, when the request starts in the past, one chunk per earlier day; it sends
 * the first chunks at once, and each valid response then sends one more queued chunk. A counter of
 * requests in flight, plus a cancel flag on the response callback, lets a new load ignore earlier
 * responses and report completion once nothing is queued or pending. Subclasses supply the
 * navigation for live programs.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;
import android.text.format.DateUtils;

import com.Prilano.OnDemand.common.action.GetChannelDetailsUseCaseAction;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.view.binder.ChannelDetailsViewBinder;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsResponse;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsDayChunkRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsFromNowRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class ChannelDetailsPresenter
{
	private static final String LOG_TAG = "ChannelDetailsPresenter";
	private final Logger logger = Loggers.logger;

	/**
	 * 86,400,000 ms; used as a fixed day length, which matches UTC days since UTC has no
	 * daylight-saving shifts.
	 */
	private static final long TWENTY_FOUR_HOURS_IN_MILLIS = 24 * 60 * 60 * 1000;

	public Fragment fragment;
	private UseCaseLocator useCaseProvider;
	private ChannelDetailsViewBinder viewBinder;

	/**
	 * Day chunks still to send, taken from the head; today's chunk is first, then later days in
	 * order.
	 */
	private List<GetChannelDetailsRequestModel> channelDetailsFutureRequests = new ArrayList<>();
	private List<GetChannelDetailsRequestModel> channelDetailsLookbackRequests = new ArrayList<>();
	/**
	 * Replaced on each loadChannelPrograms; the previous instance is marked cancelled so its late
	 * responses are dropped.
	 */
	private ChannelDetailsResponseCallback getChannelDetailsResponseCallback = new ChannelDetailsResponseCallback();
	/**
	 * Used only for the airing-now request: it is never cancelled and does not decrement the
	 * counter, yet a valid response still goes through handleGetChannelDetailsResponse and so
	 * sends the next queued chunk.
	 */
	private ResponseCallback<ChannelDetailsResponse> getAiringNowChannelDetailsResponseCallback = new ResponseCallback<ChannelDetailsResponse>()
	{
		@Override
		public void onResponse(ChannelDetailsResponse channelDetailsResponse)
		{
			handleGetChannelDetailsResponse(channelDetailsResponse);
		}
	};
	/**
	 * Chunk requests sent under the current callback and not yet answered; raised in
	 * internalLoadChannelPrograms, lowered in ChannelDetailsResponseCallback, never below zero.
	 */
	private int activeChannelDetailsRequests = 0;

	public ChannelDetailsPresenter(Fragment fragment, UseCaseLocator useCaseProvider, ChannelDetailsViewBinder viewBinder)
	{
		this.fragment = fragment;
		this.useCaseProvider = useCaseProvider;
		this.viewBinder = viewBinder;
	}

	public void loadAiringNowChannelProgram(GetChannelDetailsRequestModel requestModel)
	{
		long currentTimeMillis = System.currentTimeMillis();
		// Start and end are both the current instant, so this asks for one moment rather than a
		// whole day; the final flag is true here, while the day chunks built below pass false.
		GetChannelDetailsDayChunkRequestModel airingNowChunk = new GetChannelDetailsDayChunkRequestModel(requestModel.channelId,
																										 currentTimeMillis,
																										 currentTimeMillis,
																										 true);

		logger.debug(LOG_TAG, "requesting channel details for airing now program. time: " + currentTimeMillis + " ("
				+ FormatTime.getUTCDateString(currentTimeMillis) + ")");
		executeGetChannelDetailsRequest(airingNowChunk, getAiringNowChannelDetailsResponseCallback);
	}

	public void loadChannelPrograms(GetChannelDetailsRequestModel channelDetailsRequestModel)
	{
		// Cancelling first keeps responses to an earlier load from lowering the counter reset
		// below or pulling chunks from the new queues.
		replaceOldResponseCallback();

		channelDetailsFutureRequests.clear();
		channelDetailsLookbackRequests.clear();
		activeChannelDetailsRequests = 0;

		// The UTC day containing now, e.g. a call at 15:30 UTC gives 00:00 to 24:00 of that day.
		final GetChannelDetailsDayChunkRequestModel currentTimeFrameRequestModel = getCurrentTimeFrameRequestModel(channelDetailsRequestModel);

		channelDetailsFutureRequests.add(currentTimeFrameRequestModel);
		// Returns true only for a day-chunk request whose start is in the past; a from-now request
		// only adds future days.
		boolean isLookbackSupported = channelDetailsRequestModel.accept(new GetChannelDetailsRequestVisitor<Boolean>()
		{
			@Override
			public Boolean visitFromNow(GetChannelDetailsFromNowRequestModel requestModel)
			{
				addFutureRequests(currentTimeFrameRequestModel, requestModel.extraDays);
				return false;
			}

			@Override
			public Boolean visitDayChunk(GetChannelDetailsDayChunkRequestModel requestModel)
			{
				// Ten seconds of tolerance, so a start time taken at about now is not treated as
				// past.
				boolean isPast = requestModel.startTime < (System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS * 10);
				if (isPast)
				{
					// Whole days between the first requested day and today, e.g. a start at 18:00
					// UTC yesterday rounds to yesterday 00:00, which is 24 h before today's start,
					// giving one lookback day; a start earlier today gives zero.
					long firstDayStart = getChannelDetailsDayChunkRequestModel(requestModel, requestModel.startTime).startTime;
					addLookbackRequests(currentTimeFrameRequestModel,
										(int) ((currentTimeFrameRequestModel.startTime - firstDayStart) / TWENTY_FOUR_HOURS_IN_MILLIS));
				}
				return isPast;
			}
		});

		//send concurrent requests - one main (+ extra days for future) and one for past
		requestFutureRequest();
		// The first call sends today's chunk, the second the first extra day if one was queued;
		// otherwise it returns false and sends nothing.
		requestFutureRequest(); //in case there are two requests - since we launch one for us plus extra days

		if (isLookbackSupported)
		{
			// Sends every lookback chunk at once, emptying that queue, so later chunks come only
			// from the future queue.
			while(requestLookbackRequest())
			{
			}
		}
	}

	private void replaceOldResponseCallback()
	{
		getChannelDetailsResponseCallback.cancelled = true;
		getChannelDetailsResponseCallback = new ChannelDetailsResponseCallback();
	}

	/**
	 * Lookback is tried first and the || short-circuits, so at most one chunk is sent per call;
	 * false means both queues were empty.
	 */
	private boolean requestNextChunk()
	{
		return requestLookbackRequest() || requestFutureRequest();
	}

	private boolean requestFutureRequest()
	{
		boolean sent = false;
		if (!channelDetailsFutureRequests.isEmpty())
		{
			GetChannelDetailsRequestModel nextRequest;
			// The emptiness test is repeated under the lock before removing the head; the request
			// itself is sent outside the lock.
			synchronized (this)
			{
				if (channelDetailsFutureRequests.isEmpty())
				{
					return false;
				}
				nextRequest = channelDetailsFutureRequests.remove(0);
			}
			internalLoadChannelPrograms(nextRequest);
			sent = true;
		}
		return sent;
	}

	private boolean requestLookbackRequest()
	{
		boolean sent = false;
		if (!channelDetailsLookbackRequests.isEmpty())
		{
			GetChannelDetailsRequestModel nextRequest;
			synchronized (this)
			{
				if (channelDetailsLookbackRequests.isEmpty())
				{
					return false;
				}
				nextRequest = channelDetailsLookbackRequests.remove(0);
			}
			internalLoadChannelPrograms(nextRequest);
			sent = true;
		}
		return sent;
	}

	private void addFutureRequests(GetChannelDetailsDayChunkRequestModel currentTimeFrameRequestModel, int extraDays)
	{
		long startTime = currentTimeFrameRequestModel.startTime;
		// Loops extraDays - 1 times because today's chunk is already queued, e.g. extraDays 3 adds
		// tomorrow and the day after; 0 or 1 adds nothing.
		for (int i = 0; i < extraDays - 1; i++)
		{
			startTime += TWENTY_FOUR_HOURS_IN_MILLIS;
			GetChannelDetailsDayChunkRequestModel requestModel = getChannelDetailsDayChunkRequestModel(currentTimeFrameRequestModel,
																									   startTime);
			channelDetailsFutureRequests.add(requestModel);
		}
	}

	private void addLookbackRequests(GetChannelDetailsDayChunkRequestModel currentTimeFrameRequestModel, int days)
	{
		long startTime = currentTimeFrameRequestModel.startTime;
		// Walks back one day per iteration from today's start, e.g. days 2 queues yesterday then
		// the day before.
		for (int i = 0; i < days; i++)
		{
			startTime -= TWENTY_FOUR_HOURS_IN_MILLIS;
			GetChannelDetailsDayChunkRequestModel requestModel = getChannelDetailsDayChunkRequestModel(currentTimeFrameRequestModel,
																									   startTime);
			channelDetailsLookbackRequests.add(requestModel);
		}
	}

	private GetChannelDetailsDayChunkRequestModel getCurrentTimeFrameRequestModel(GetChannelDetailsRequestModel model)
	{
		return getChannelDetailsDayChunkRequestModel(model, System.currentTimeMillis());
	}

	/**
	 * Truncates startTime to midnight UTC and spans exactly 24 h from there, keeping the channel
	 * id of model.
	 */
	private GetChannelDetailsDayChunkRequestModel getChannelDetailsDayChunkRequestModel(GetChannelDetailsRequestModel model,
																						long startTime)
	{
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(startTime);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long startTimeDayCalendar = calendar.getTimeInMillis();

		return new GetChannelDetailsDayChunkRequestModel(model.channelId,
														 startTimeDayCalendar,
														 startTimeDayCalendar + TWENTY_FOUR_HOURS_IN_MILLIS,
														 false);
	}

	private void internalLoadChannelPrograms(GetChannelDetailsRequestModel channelDetailsRequestModel)
	{
		// The visitor only logs day chunks; a from-now model is sent without a log line.
		channelDetailsRequestModel.accept(new GetChannelDetailsRequestVisitor<Void>()
		{
			@Override
			public Void visitFromNow(GetChannelDetailsFromNowRequestModel requestModel)
			{
				return null;
			}

			@Override
			public Void visitDayChunk(GetChannelDetailsDayChunkRequestModel requestModel)
			{
				logger.debug(LOG_TAG, "requesting channel details programs through " + requestModel.startTime + " - " + requestModel
						.endTime + " (" + FormatTime.getUTCDateString(requestModel.startTime) + " - " + FormatTime
									 .getUTCDateString(requestModel.endTime) + ")");
				return null;
			}
		});

		executeGetChannelDetailsRequest(channelDetailsRequestModel, getChannelDetailsResponseCallback);
		activeChannelDetailsRequests++;
	}

	private void executeGetChannelDetailsRequest(GetChannelDetailsRequestModel channelDetailsRequestModel,
												 ResponseCallback<ChannelDetailsResponse> channelDetailsResponseCallback)
	{
		// Every request goes through restartLoader with the same GET_CHANNEL_DETAILS key on this
		// fragment's executor.
		CommonDependenciesProviderSupplier.PROVIDER
				.<GetChannelDetailsRequestModel, ChannelDetailsResponse>getActionExecutor(fragment, "GET_CHANNEL_DETAILS")
				.restartLoader(new GetChannelDetailsUseCaseAction(useCaseProvider.locate(ChannelDetailsUseCase.class)),
						 channelDetailsRequestModel, channelDetailsResponseCallback);
	}

	public abstract void launchLiveProgramDetailActivity(LiveProgramPlayback program, boolean subscriptionRequired);

	public abstract void playLiveChannel(LiveProgramPlayback program);

	/**
	 * Error and empty responses only notify the binder and send nothing further, so a failed chunk
	 * ends the chain and onAllChunksCompleted is not called from that path.
	 */
	private void handleGetChannelDetailsResponse(ChannelDetailsResponse response)
	{
		response.accept(new GetChannelDetailsResponseVisitor<Void>()
		{
			@Override
			public Void visitEmpty()
			{
				viewBinder.onServerError();
				return null;
			}

			@Override
			public Void accept(NetworkNotAvailableResponseModel networkNotAvailable)
			{
				viewBinder.onNetworkNotAvailable();
				return null;
			}

			@Override
			public Void accept(ServerErrorResponseModel serverError)
			{
				viewBinder.onServerError();
				return null;
			}

			@Override
			public Void visitValid(GetChannelDetailsValidResponseModel validResponse)
			{
				viewBinder.bindChannel(validResponse);

				// Only a valid response sends the next chunk, and it does so before the completion
				// check.
				boolean requestedNext = requestNextChunk();
				notifyAllChunksCompleted(requestedNext);
				return null;
			}
		});
	}

	private void notifyAllChunksCompleted(boolean requestedNext)
	{
		// Completion needs both: nothing new was just sent and nothing is in flight. The callback
		// lowers the counter before this runs, and a chunk sent by requestNextChunk raises it
		// again.
		if ((!requestedNext) && (activeChannelDetailsRequests == 0))
		{
			viewBinder.onAllChunksCompleted();
		}
	}

	private void decreaseNumberOfActiveChannelDetailsRequests()
	{
		//a double decrease shall affect the pending requests - to avoid it
		activeChannelDetailsRequests = Math.max(activeChannelDetailsRequests - 1, 0);
	}

	private final class ChannelDetailsResponseCallback implements ResponseCallback<ChannelDetailsResponse>
	{
		/**
		 * Set by replaceOldResponseCallback; once true every response to this instance is ignored,
		 * including its counter decrement.
		 */
		boolean cancelled;

		@Override
		public void onResponse(ChannelDetailsResponse response)
		{
			if (!cancelled)
			{
				decreaseNumberOfActiveChannelDetailsRequests();
				handleGetChannelDetailsResponse(response);
			}
		}
	}
}

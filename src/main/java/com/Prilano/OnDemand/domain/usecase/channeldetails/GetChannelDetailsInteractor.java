/*
 * Loads one channel's program list for a requested time window and returns it as a response model.
 * The request is visited twice to derive the start and end times. The gateway is then queried
 * through the grid or tile lookup, depending on the request's grid flag. The result is sorted,
 * stripped of leading ended programs and cut to those starting within the last 72 hours, then
 * wrapped in a valid response; a null result and gateway failures map to the empty, network-error
 * or server-error responses.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class GetChannelDetailsInteractor implements ChannelDetailsUseCase {

	Dependencies dependencies;

    public GetChannelDetailsInteractor(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

	@Override
	public final ChannelDetailsResponse execute(GetChannelDetailsRequestModel requestModel) {

		ChannelId channelId = requestModel.channelId;
		List<ChannelId> channelIds = new ArrayList<>(1);
		channelIds.add(channelId);

		// A from-now request starts at the clock's current time; a day-chunk request uses its
		// stored bounds unchanged.
		Long startTime = requestModel.accept(new GetChannelDetailsRequestVisitor<Long>() {
            @Override
            public Long visitFromNow(GetChannelDetailsFromNowRequestModel requestModel) {
                return dependencies.timeSupplier.getCurrentTime();
            }

            @Override
            public Long visitDayChunk(GetChannelDetailsDayChunkRequestModel requestModel) {
				return requestModel.startTime;
			}
		});

        Long endTime = requestModel.accept(new GetChannelDetailsRequestVisitor<Long>() {
            @Override
            public Long visitFromNow(GetChannelDetailsFromNowRequestModel requestModel) {
                return dependencies.timeSupplier.getCurrentTimeWithExtraDays(requestModel.extraDays);
            }

            @Override
            public Long visitDayChunk(GetChannelDetailsDayChunkRequestModel requestModel) {
                return requestModel.endTime;
            }
        });

        // Fixed page size for the single gateway call made here; nothing below fetches further
        // pages.
        final int maxPageSize = 99999;

        boolean isGridView = requestModel.gridView;

		try {
		    List<LiveProgramPlayback> programs = null;
            if (isGridView) {
                // Passes true for both includeChannelDetails and findDetailsInCache.
                programs = dependencies.channelsGateway.getEpgGrid(channelIds, startTime, endTime, maxPageSize, true, true);
            } else {
                programs = dependencies.channelsGateway.getEpgTiles(channelIds, startTime, endTime, maxPageSize);
            }

			if (programs == null) return ChannelDetailsResponse.EMPTY;

			// Sorting must come first: removeEndedPrograms stops at the first program that has not
			// ended, and trimToRecentPrograms takes a contiguous tail, so both rely on this order.
			Collections.sort(programs);

			removeEndedPrograms(programs);

			final List<LiveProgramPlayback> trimmedPrograms = trimToRecentPrograms(programs);

			return new GetChannelDetailsValidResponseModel(trimmedPrograms, startTime, endTime, isGridView);
		} catch (NetworkNotAvailableException e) {
			return new NetworkNotAvailableResponseModel();
		} catch (IOException | APIErrorException e) {
			return new ServerErrorResponseModel();
		}
	}

	/**
	 * Returns the tail of the list starting at the first program whose start is at or after now
	 * minus 72 hours (259,200,000 ms). Example: with now at 300,000,000 the cutoff is 40,800,000,
	 * and the first program starting at 40,800,000 or later begins the tail. The result is a
	 * subList view of the gateway's list, and is empty when no program qualifies.
	 */
	private static List<LiveProgramPlayback> trimToRecentPrograms(final List<LiveProgramPlayback> programs) {

        final long currentTime = System.currentTimeMillis();
        final long maxLiveFfTimeInMilliSec = 72 * 60 * 60 * 1000;
        final long beginningTime = currentTime - maxLiveFfTimeInMilliSec;

		List<LiveProgramPlayback> result;
		for (int i = 0; i < programs.size(); i++) {
			final LiveProgramPlayback program = programs.get(i);
			if (program.getStartTime() >= beginningTime) {
                result = programs.subList(i, programs.size());
				return result;
			}
		}
        result = new ArrayList<>();
        return result;
	}

	/**
	 * Removes programs from the front of the list while they have ended (end time at or before
	 * now). An ended program that allows restart is kept only when the comparison below is true.
	 * The loop stops at the first program that has not yet ended.
	 */
	private static void removeEndedPrograms(final List<LiveProgramPlayback> programs) {

		final long currentTime = Calendar.getInstance().getTimeInMillis();
		final long nowPlusHalfHour = 30 * 60 * 1000;
		final Iterator<LiveProgramPlayback> iterator = programs.iterator();

		while (iterator.hasNext()) {
			final LiveProgramPlayback program = iterator.next();

			// program ended
			if (program.getEndTime() <= currentTime) {
				boolean keepProgram = false;
				final long startTime = program.getStartTime();
				final long endTime = program.getEndTime();
				final long resumePosition = program.resumePosition;
				if (program.isRestartAllowed()) {
					final long maxAllowedResumePosition = endTime - startTime;
					final long endTimePlusHalfHour = maxAllowedResumePosition +
							Calendar.getInstance().getTimeInMillis() +
							nowPlusHalfHour;
					final Calendar resumeDate = toCalendar(resumePosition);
					final Calendar maxRewindDate = toCalendar(endTimePlusHalfHour);
					keepProgram = resumeDate.getTime().after(maxRewindDate.getTime());
				}

				if (!keepProgram) {
					iterator.remove();
				}
			} else {
				// stop iterating when first program that hasn't ended is found
				break;
			}
		}
	}

	private static Calendar toCalendar(final long time) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar;
	}

	/**
	 * Holds the gateway and clock that the interactor reads directly; the locator is passed in by
	 * the provider.
	 */
	public static final class Dependencies {

		ChannelsGateway channelsGateway;
		Clock timeSupplier;
		private UseCaseLocator provider;

		public Dependencies(final ChannelsGateway channelsGateway,
                            final Clock timeSupplier,
                            final UseCaseLocator provider) {
			this.channelsGateway = channelsGateway;
            this.timeSupplier = timeSupplier;
            this.provider = provider;
		}
	}
}

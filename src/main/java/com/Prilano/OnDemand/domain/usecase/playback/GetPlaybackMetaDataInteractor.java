/*
 * Answers playback metadata requests for live channels. getPlaybackMetaData passes the request to
 * an anonymous visitor that picks a path by request type: an empty request yields EMPTY, and a
 * metadata request is wrapped as it is. Channel requests go through fetchPlaybackMetaData, which
 * reads the program guide from the channels gateway and falls back to a placeholder program for
 * the first channel. It then swaps in a detailed version of the current program and links the next
 * program with a follow-up request and time. The gateway and use-case locator arrive through the
 * nested dependencies class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMapper;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.PlaybackDefaults;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.exceptions.ChannelNotFoundException;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyLivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataRequest;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GetPlaybackMetaDataInteractor implements GetPlaybackMetaDataUseCase {

	private final PlaybackDefaults dataSource;
	private final PlaybackMetaDataDependencies dependencies;
	/**
	 * Built once in the constructor. The request's accept chooses which of its methods runs, and
	 * those methods call back into this interactor.
	 */
	private PlaybackMetaDataRequestHandler<? extends GetPlaybackMetaDataResponseModel> responseHandler;

	public GetPlaybackMetaDataInteractor(final PlaybackMetaDataDependencies dependencies) {
        super();
        this.responseHandler = new PlaybackMetaDataRequestHandler<GetPlaybackMetaDataResponseModel>() {
            @Override
            public GetPlaybackMetaDataResponseModel load() {
                return GetPlaybackMetaDataResponseModel.EMPTY;
            }

            @Override
            public GetPlaybackMetaDataResponseModel loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel request) {
                // The caller's time window and limit are passed through unchanged.
                return fetchPlaybackMetaData(request.getChannelIds(), request.startTime, request.endTime, request.limit);
            }

            @Override
            public GetPlaybackMetaDataResponseModel loadByChannel(GetPlaybackMetaDataByChannelRequestModel request) {
                // Without an explicit window the guide is read from now for the next 24 * 60 * 60
                // * 1000 = 86,400,000 ms, which fits in int range. The limit of 2 matches the code
                // below, which reads at most the first two entries.
                final long startTimeInCurrentTimeZone = System.currentTimeMillis();
                final long endTimeInCurrentTimeZone = startTimeInCurrentTimeZone + 24 * 60 * 60 * 1000;
                return fetchPlaybackMetaData(request.getChannelIds(), startTimeInCurrentTimeZone, endTimeInCurrentTimeZone, 2);
            }

            @Override
            public GetPlaybackMetaDataResponseModel loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel request) {
                // The supplied metadata is returned wrapped, without any gateway call.
                return new GetPlaybackMetaDataValidResponseModel(new PlaybackMetaDataRequest(request.playbackMetaData));
            }
        };
        this.dependencies = dependencies;
        this.dataSource = new PlaybackDefaults();
    }

    private GetPlaybackMetaDataResponseModel fetchPlaybackMetaData
            (final List<ChannelId> channelIds, final long startTime, final long endTime, final int limit) {

        GetMyZipCodeRequestModel getMyZipCodeRequestModel = GetMyZipCodeRequestModel.EMPTY;

        this.dependencies.useCaseProvider
                .locate(ZipCodeSource.class)
                .getZipCodeResponse()
                .accept(new ZipCodeResultVisitor(this));


        List<LiveProgramPlayback> programList = null;
        try {
            // Sorting uses LiveProgramPlayback's natural ordering. After sorting, element 0 is
            // treated as the current program and element 1 as the next.
            programList = this.dependencies.channelsGateway.getEpgGrid(channelIds, startTime, endTime, limit, true, true);
            Collections.sort(programList);
        } catch (final Exception ex) {
            // fall back to an empty program for the first channel
            try {
                // Any exception from the guide call or the sort lands here, runtime ones included.
                // If the placeholder lookup also fails, for instance on an empty channelIds list,
                // the caller gets EMPTY.
                programList = fetchEmptyProgramList(channelIds);
            } catch (Exception ignore) {
                return GetPlaybackMetaDataResponseModel.EMPTY;
            }
        }
        // This check sees an empty list when the guide returned no entries. A null from getEpgGrid
        // has already failed in Collections.sort and gone through the catch above.
        if (programList == null || programList.isEmpty()) {
            try {
                programList = fetchEmptyProgramList(channelIds);
            } catch (Exception ignore) {
                return GetPlaybackMetaDataResponseModel.EMPTY;
            }
        }

        // The list is non-empty here. Removing the first entry by object and inserting its
        // detailed version at index 0 keeps the rest of the sorted order intact.
        final LiveProgramPlayback programPlayback = programList.get(0);
        // This call sits outside the try blocks, so anything it throws reaches the caller of
        // getPlaybackMetaData.
        LiveProgramPlayback liveProgramPlaybackWithChannelLogo = this.dependencies.channelsGateway.getProgramDetailsWithoutEpgGridCall(programPlayback);
        programList.remove(programPlayback);
        programList.add(0, liveProgramPlaybackWithChannelLogo);

        // This mapped object is the one sent out, and it is mutated below when its nextProgram is
        // set.
        final LivePlaybackMetaData currentProgramMetaData = LiveProgramMapper.toLiveProgram(programList.get(0)).metaData;
        final GetPlaybackMetaDataByChannelRequestModel dataRequest;
        final long nextDataRequestTimeStamp;

        // when a next program exists, request its data shortly after it ends
        if (programList.size() > 1) {

            final LivePlaybackMetaData nextProgramMetaData =
                    LiveProgramMapper.toLiveProgram(programList.get(1)).metaData;
            // The follow-up time is the next program's endTime plus 10; for example, an endTime of
            // 1,000,000 gives 1,000,010. With only one entry, the else branch gives a null request
            // and Long.MAX_VALUE instead.
            nextDataRequestTimeStamp = nextProgramMetaData.endTime + 10;
            currentProgramMetaData.nextProgram = nextProgramMetaData != null ? nextProgramMetaData : EmptyLivePlaybackMetaData.INSTANCE;

            final List<ChannelId> channelIdsForNextProgram = new ArrayList<>(1);
            // The follow-up request names only the next program's channel and sets nothing else on
            // the builder. Its type is the one loadByChannel accepts, which reads a fresh 24-hour
            // window.
            channelIdsForNextProgram.add(nextProgramMetaData.channelId);
            final GetPlaybackMetaDataByChannelRequestModel.Builder builder = new GetPlaybackMetaDataByChannelRequestModel.Builder();

            builder.channelIds = channelIdsForNextProgram;
            dataRequest = builder.build();
        } else {
            dataRequest = null;
            nextDataRequestTimeStamp = Long.MAX_VALUE;
        }

        // Carries the current program, with nextProgram set when a second entry exists, together
        // with the follow-up request and its time.
        PlaybackMetaDataRequest requestPlus = new PlaybackMetaDataRequest(currentProgramMetaData, dataRequest, nextDataRequestTimeStamp);
        return new GetPlaybackMetaDataValidResponseModel(requestPlus);
    }

    private List<LiveProgramPlayback> fetchEmptyProgramList(List<ChannelId> channelIds) throws ChannelNotFoundException, APIErrorException, NetworkNotAvailableException, IOException {
        // Only the first channel gets a placeholder. An empty list throws
        // IndexOutOfBoundsException, which both callers catch and turn into EMPTY.
        ChannelId channelId = channelIds.get(0);
        LiveProgramPlayback emptyPlaybackProgram = this.dependencies.channelsGateway.getEmptyProgramWithChannelDetails(true, channelId);
        List<LiveProgramPlayback> emptyPlaybackProgramList = new ArrayList<>(1);
        emptyPlaybackProgramList.add(emptyPlaybackProgram);
        return emptyPlaybackProgramList;
    }

    @Override
    public GetPlaybackMetaDataResponseModel getPlaybackMetaData
	        (final GetPlaybackMetaDataRequestModel requestModel) {
		// Double dispatch: the request model's accept picks the handler method that matches its
		// own type.
		return requestModel.accept(this.responseHandler);
	}

    /**
     * Built by PlaybackMetaDataUseCaseProvider. The locator is used to find ZipCodeSource, and the
     * gateway serves every guide and program lookup.
     */
    public static final class PlaybackMetaDataDependencies {

        UseCaseLocator useCaseProvider;
        final ChannelsGateway channelsGateway;

        public PlaybackMetaDataDependencies
                        (final ChannelsGateway channelsGateway,
                         final UseCaseLocator useCaseProvider) {
            this.channelsGateway = channelsGateway;
            this.useCaseProvider = useCaseProvider;
        }
    }
}

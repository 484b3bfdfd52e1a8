/*
 * Resolves a streaming-method request into playback data for one channel, using the visitor to
 * pick one of three paths. Empty requests return EMPTY directly. Lookback requests fetch the guide
 * for a given window and keep the program that exactly matches it. Restart requests fetch the
 * guide at the current moment and keep the program airing now. Both paths then load the channel
 * details, map the chosen program to playback metadata, attach a zip code read from the located
 * ZipCodeSource, and return EMPTY when no program qualifies.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMapper;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StreamingMethodDataUseCaseImpl implements StreamingMethodDataFetcher {
    /**
     * Holds the gateway and locator that both lookup paths read; it is set once in the
     * constructor.
     */
    private StreamingMethodDataDependencies dependencies;

    public StreamingMethodDataUseCaseImpl(StreamingMethodDataDependencies streamingMethodDataDependencies) {
        dependencies = streamingMethodDataDependencies;
    }

    @Override
    public final GetStreamingMethodDataResponseModel fetch(GetStreamingMethodDataRequestModel requestModel) {
        // The cast holds because each visit method below returns either EMPTY or a
        // GetStreamingMethodDataResponseModel subtype.
        return (GetStreamingMethodDataResponseModel) requestModel.accept(new StreamingMethodRequestVisitor() {
            @Override
            public final Object visitEmpty() {
                return GetStreamingMethodDataResponseModel.EMPTY;
            }

            @Override
            public final Object visitRestart(GetRestartStreamingMethodDataRequestModel requestModel) {
                return getRestartStreamingMethodData(requestModel);
            }

            @Override
            public final Object visitLookback(GetLookbackStreamingMethodDataRequestModel requestModel) {
                return getLookbackStreamingMethodData(requestModel);
            }
        });
    }

    private GetStreamingMethodDataResponseModel getLookbackStreamingMethodData(GetLookbackStreamingMethodDataRequestModel requestModel) {
        long startTime = requestModel.startTime;
        long endTime = requestModel.endTime;

        // The zip code is read before the try block, so an exception thrown while resolving it
        // reaches the caller instead of becoming EMPTY.
        String zipCode = getZipCode();

        try {
            List<ChannelId> channelIds = new ArrayList<>(1);
            channelIds.add(requestModel.channelId);

            List<LiveProgramPlayback> programs = dependencies.channelsGateway.getEpgGrid(channelIds, startTime, endTime, 10, true, true);

            LiveChannel channel = dependencies.channelsGateway.getLiveChannelDetails(requestModel.channelId, true);

            LiveProgramPlayback checkedOutProgram = null;
            // Keeps the first program whose start and end both equal the requested bounds. For a
            // request of 1000..2000, a program of 1000..2000 matches, but 1000..2500 or 900..2000
            // does not.
            for (LiveProgramPlayback program: programs) {
                if (program.getStartTime() == startTime && program.getEndTime() == endTime) {
                    checkedOutProgram = program;
                    break;
                }
            }

            if (checkedOutProgram == null) {
                return GetStreamingMethodDataResponseModel.EMPTY;
            }

            LivePlaybackMetaData livePlaybackMetaData = LiveProgramMapper.toLiveProgram(checkedOutProgram).metaData;

            return new GetLookbackStreamingMethodDataResponseModel(
                    checkedOutProgram.getDescription(),
                    checkedOutProgram.getStartTime(),
                    zipCode,
                    checkedOutProgram.subscribed,
                    checkedOutProgram.resumePosition,
                    livePlaybackMetaData,
                    channel.getExternalId()
            );

        } catch (Exception e) {
            return GetStreamingMethodDataResponseModel.EMPTY;
        }
    }

    private GetStreamingMethodDataResponseModel getRestartStreamingMethodData(GetRestartStreamingMethodDataRequestModel requestModel) {
        // The current time is taken once and used as both ends of the guide query and in the match
        // test, so all of them see the same instant.
        Calendar startTime = Calendar.getInstance();
        long currentTimeInMillis = startTime.getTimeInMillis();

        LiveProgramPlayback checkedOutProgram = null;
        List<LiveProgramPlayback> programs;
        LiveChannel channel;
        try {
            List<ChannelId> channelIds = new ArrayList<>(1);
            channelIds.add(requestModel.channelId);

            programs = dependencies.channelsGateway.getEpgGrid(channelIds, currentTimeInMillis, currentTimeInMillis, 10, true, true);

            channel = dependencies.channelsGateway.getLiveChannelDetails(requestModel.channelId, true);
        } catch (Exception e) {
            return GetStreamingMethodDataResponseModel.EMPTY;
        }
        // The loop, mapping and zip lookup run outside the try, so only gateway failures become
        // EMPTY here; later exceptions propagate.
        for (LiveProgramPlayback program: programs) {
            // Start is inclusive and end is exclusive. With now at 1500, a program of 1000..2000
            // matches; one of 1000..1500 has already ended and does not.
            if (program.getStartTime() <= currentTimeInMillis && program.getEndTime() > currentTimeInMillis) {
                checkedOutProgram = program;
                break;
            }
        }
        if (checkedOutProgram == null) {
            return GetStreamingMethodDataResponseModel.EMPTY;
        }

        // The zip code is resolved only after a current program has been found, so a miss skips
        // the location lookup.
        String zipCode = getZipCode();

        LivePlaybackMetaData livePlaybackMetaData = LiveProgramMapper.toLiveProgram(checkedOutProgram).metaData;
        return new GetRestartStreamingMethodDataResponseModel(
                checkedOutProgram.getDescription(),
                checkedOutProgram.getStartTime(),
                checkedOutProgram.getEndTime(),
                zipCode,
                checkedOutProgram.validUntil,
                checkedOutProgram.subscribed,
                livePlaybackMetaData,
                checkedOutProgram.getSequentialChannels(),
                checkedOutProgram.getPlaybackRequest(),
                channel.getExternalId()
        );
    }

    /**
     * The ZipCodeSource is looked up through the locator on every call. Each of the three outcomes
     * (valid, access denied, location disabled) yields the zipCode carried by its response, so
     * denied or disabled location still produces a value instead of failing.
     */
    private String getZipCode() {
        ZipCodeSource zipCodeSource = dependencies.provider.locate(ZipCodeSource.class);
        GetMyZipCodeRequestModel zipCodeRequestModel = GetMyZipCodeRequestModel.EMPTY;
        return (String) zipCodeSource.getZipCodeResponse()
                .accept(new GetMyZipCodeVisitor() {
                    @Override
                    public final Object visitValid(GetMyZipCodeValidResponseModel myZipCodeValidResponseModel) {
                        return myZipCodeValidResponseModel.zipCode;
                    }

                    @Override
                    public final Object visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel locationAccessDeniedErrorResponseModel) {
                        return locationAccessDeniedErrorResponseModel.zipCode;
                    }

                    @Override
                    public final Object visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel locationDisabledErrorResponseModel) {
                        return locationDisabledErrorResponseModel.zipCode;
                    }
                });
    }

    /**
     * The fields are package-private and are read directly by the methods above.
     */
    public final static class StreamingMethodDataDependencies {
        ChannelsGateway channelsGateway;
        UseCaseLocator provider;

        public StreamingMethodDataDependencies(ChannelsGateway channelsGateway, UseCaseLocator provider) {
            this.channelsGateway = channelsGateway;
            this.provider = provider;
        }
    }
}

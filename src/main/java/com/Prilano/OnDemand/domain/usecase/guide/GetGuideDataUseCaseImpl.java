/*
 * Loads guide programs. execute asks the channels gateway for EPG tiles covering the requested
 * channels and time range, and maps gateway failures to error responses. It then groups the
 * programs by channel, sorts each channel's list, and wraps the map with the request in a valid
 * response. groupByChannel seeds a key for every requested channel. When the current time falls
 * inside the range, it gives each channel with no programs a placeholder from the gateway, or
 * drops the channel if the placeholder can't be loaded.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.exceptions.ChannelNotFoundException;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*package*/final class GetGuideDataUseCaseImpl implements GetGuideDataUseCase {

    private GetGuideDataDependencies dependencies;

    @Override
    public final GetGuideDataResponseModel execute(GetGuideDataRequestModel request) {

        List<ChannelId> channelIds = request.channelIds;

        List<LiveProgramPlayback> programs;
        try {
            // The gateway receives the channel ids and both bounds unchanged, with 99999 as the
            // last argument.
            programs =
                    dependencies.channelsGateway.getEpgTiles(
                            channelIds, request.startTime, request.endTime, 99999);

        } catch (NetworkNotAvailableException e) {
            // A network failure returns its own response type, which keeps the request for the
            // caller.
            return new GetGuideDataNetworkNotAvailableResponseModel(request);

        } catch (IOException | APIErrorException e) {
            // IO errors and API errors both map to the server error response.
            return new GetGuideDataServerErrorResponseModel(request);
        }
        // A null result is replaced with an empty list, so grouping still yields a key per
        // requested channel.
        if (programs == null) {
            programs = new ArrayList<>();
        }

        Map<ChannelId, List<LiveProgramPlayback>> programsByChannel = groupByChannel(programs, channelIds, request);

        // Sorting runs after placeholders are added, so placeholders sit in the same lists that
        // get sorted.
        sortProgramsByStartTime(programsByChannel);

        return new GetGuideValidDataResponseModel(programsByChannel, request);
    }
    /**
     * Sorts each list in place by LiveProgramPlayback's natural ordering; the map itself is not
     * changed.
     */
    private static void sortProgramsByStartTime(Map<ChannelId, List<LiveProgramPlayback>> programsByChannel) {
        for (List<LiveProgramPlayback> channelPrograms : programsByChannel.values()) {
            Collections.sort(channelPrograms);
        }
    }

    private Map<ChannelId, List<LiveProgramPlayback>> groupByChannel(
            List<LiveProgramPlayback> programs, List<ChannelId> channelIds, GetGuideDataRequestModel requestModel) {
        // HashMap keeps no key order, so iteration order does not follow the request's channel
        // list.
        Map<ChannelId, List<LiveProgramPlayback>> programsByChannel = new HashMap<>();
        // A duplicate id replaces its empty list with another one, leaving a single key.
        for (ChannelId channelId : channelIds) {
            programsByChannel.put(channelId, new ArrayList<>());
        }
        for (LiveProgramPlayback program : programs) {
            // Each program must belong to a requested channel: an unknown channel id makes get
            // return null and add throw NullPointerException.
            programsByChannel.get(program.getChannelId()).add(program);
        }

        // If now lies within the requested interval, channels without programs get an empty
        // placeholder program; channels whose details can't be loaded are dropped.
        long now = System.currentTimeMillis();

        // Both bounds are inclusive: with start 1000 and end 2000, now values of 1000 and 2000
        // both enable placeholders, while 2001 does not.
        boolean hasValidPrograms = now >= requestModel.startTime && now <= requestModel.endTime;
        if (hasValidPrograms) {
            // An explicit iterator is used so entries can be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<ChannelId, List<LiveProgramPlayback>>> iterator = programsByChannel.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelId, List<LiveProgramPlayback>> entry0 = iterator.next();
                List<LiveProgramPlayback> channelPrograms = entry0.getValue();
                if (channelPrograms.isEmpty()) {
                    try {
                        ChannelId channelId = entry0.getKey();
                        // Only channels with no programs get a placeholder; the gateway is passed
                        // true and the channel id.
                        channelPrograms.add(dependencies.channelsGateway.getEmptyProgramWithChannelDetails(true, channelId));
                    } catch (ChannelNotFoundException | NetworkNotAvailableException | APIErrorException | IOException e1) {
                        iterator.remove();
                    }
                }
            }
        }
        return programsByChannel;
    }

    GetGuideDataUseCaseImpl(GetGuideDataDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Collaborators supplied by GetGuideDataUseCaseProvider; execute and groupByChannel use only
     * channelsGateway.
     */
    static final class GetGuideDataDependencies {

        private UseCaseLocator useCaseProvider;

        ChannelsGateway channelsGateway;

        GetGuideDataDependencies(ChannelsGateway channelsGateway, UseCaseLocator useCaseProvider) {
            this.channelsGateway = channelsGateway;
            this.useCaseProvider = useCaseProvider;
        }
    }
}

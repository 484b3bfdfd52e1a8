/*
 * Declares the data source that the channel use cases depend on: paged live-channel lists, single
 * channel details, EPG program lists for a time window, single program details and a blackout
 * heartbeat. GetChannelDetailsInteractor calls only getEpgGrid or getEpgTiles, choosing between
 * them by the request's grid flag. It maps the declared IOException, APIErrorException and
 * NetworkNotAvailableException to response models.
 */
package com.Prilano.OnDemand.domain.usecase.channel.dependency;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.channel.exceptions.ChannelNotFoundException;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public interface ChannelsGateway extends PaginationSupportGateway {

	public Page<LiveChannel> getLiveChannels(					int page, int pageSize, SortBy sortBy, boolean forceRefresh) throws IOException, APIErrorException, NetworkNotAvailableException;
	/**
	 * Same paging as the overload above, but limited to the given ids; it declares plain
	 * Exception, so callers have to catch broadly rather than by type.
	 */
	public Page<LiveChannel> getLiveChannels(List<ChannelId> ids, int page, int pageSize, SortBy sortBy, boolean forceRefresh) throws Exception;

	/**
	 * Can fail with ChannelNotFoundException in addition to the network and API errors that the
	 * list calls declare.
	 */
	public LiveChannel getLiveChannelDetails(ChannelId id, boolean restartAllowed) throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException;

	/**
	 * Only the grid lookup takes the channel-details and cache flags; the tile lookup below has
	 * neither.
	 */
	public List<LiveProgramPlayback> getEpgGrid(List<ChannelId> channelList, long startTime, long endTime, int pageSize, boolean includeChannelDetails, boolean findDetailsInCache) throws IOException, APIErrorException, NetworkNotAvailableException;

	public List<LiveProgramPlayback> getEpgTiles(List<ChannelId> channelList, long startTime, long endTime, int pageSize) throws IOException, APIErrorException, NetworkNotAvailableException;

    public LiveProgramPlayback getProgramDetails(ChannelId id, long programStartTime, long programEndTime, boolean restartAllowed) throws IOException, APIErrorException, NetworkNotAvailableException;

	public LiveProgramPlayback getEmptyProgramWithChannelDetails(boolean restartAllowed, ChannelId channelId) throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException;

	/**
	 * Declares no checked exceptions, and getProgramDetailsWithoutEpgGridCall is the only other
	 * method here that declares none; the result maps each ChannelHeartbeatResult to an Integer
	 * set by the implementation.
	 */
	public HashMap<ChannelHeartbeatResult,Integer> sendChannelBlackoutHeartbeat(
			String channelId,
			String sessionId,
			String userId,
			String deviceId,
			GetStreamingMethodDataRequestModel requestModel,
			long blackoutDuration,
			long blackoutWholeCheckPeriod);

    LiveProgramPlayback getProgramDetailsWithoutEpgGridCall(LiveProgramPlayback livePlayback);

    /**
     * Outcomes that a blackout heartbeat can report, used as the keys of the heartbeat result map.
     */
    public enum ChannelHeartbeatResult
	{
		BLACKOUT,
		NO_BLACKOUT,
		FAST_FORWARD_REQUIRED
	}

}

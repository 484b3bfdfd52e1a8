/*
 * Contract for reading and writing a user's channel watch history. One method gives a map from
 * timestamp to channel id, one gives the history as RecordElement items, and one records a watched
 * channel. Map keys are unique, so two channels with the same timestamp cannot both appear in the
 * first result.
 */
package com.Prilano.OnDemand.domain.usecase.history.gateway;

import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HistoryGateway {

    Map<Long, ChannelId> getHistoricChannelTimestampToIdMap() throws LoginException, APIErrorException,
            InvalidSessionException, NotFoundException, IOException,
            NetworkNotAvailableException;

    List<RecordElement> getHistory() throws Exception;

    void putRecentlyWatchedChannel(ChannelId channelId) throws IOException, LoginException, InvalidSessionException,
            APIErrorException, NotFoundException, NetworkNotAvailableException;
}

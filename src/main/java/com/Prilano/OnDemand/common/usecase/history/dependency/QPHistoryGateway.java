/*
 * Reads and writes the user's watch history through personalization requests and keeps a history
 * cache in step with them. To save a channel, it resolves the content ID through a channel-ID
 * visitor and sends the save request. On a zero response code it deposits a new item stamped with
 * the server time. Every read fetches the full history from the server and replaces the cache with
 * it, then turns channel entries into records or into a timestamp-to-channel map. If a request
 * throws, the cache is not touched.
 */
package com.Prilano.OnDemand.common.usecase.history.dependency;

import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPGetAllHistoryResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoricalChannel;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoryItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPHistoryItemGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit.QPGetAllHistoryRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit.QPSaveToHistoryRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationAllErrorResponseHandlerImpl;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.usecase.QPPersonalizationGatewayAbs;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPHistoryGateway extends QPPersonalizationGatewayAbs implements HistoryGateway {
    private static final String LOG_TAG = "QPHistoryGateway";

    /**
     * Saves update this one item at a time, and every full-history fetch replaces its contents.
     */
    private final QPHistoryCache historyCache;
    private final RetrofitHolder retrofitHolder;
    private final Logger logger;

    public QPHistoryGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings, RetrofitHolder retrofitHolder,
                            QPUMSGateway umsGateway, QPHistoryCache historyCache) {
        super(hiddenSettings, umsSettings, retrofitHolder, umsGateway);
        this.retrofitHolder = retrofitHolder;
        this.historyCache = historyCache;
        logger = Loggers.logger;
    }

    @Override
    public void putRecentlyWatchedChannel(ChannelId channelId) throws IOException, LoginException,
            InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        // This properties string marks the saved entry as a channel, and getHistory later matches
        // this exact string to turn items back into channels.
        saveHistory(extractQPChannelContentID(channelId), "{\"resourceType\":\"channels\"}");
    }

    private void saveHistory(String contentId, String properties) throws IOException, LoginException, InvalidSessionException,
            NetworkNotAvailableException, APIErrorException, NotFoundException {
        // An empty or null ID, such as the one a null channel ID gives, silently skips both the
        // request and the cache update.
        if (!TextsUtils.isEmpty(contentId)) {
            // The request body carries the channels resource type, and if this call throws, the
            // cache step below is never reached.
            QPPersonalizationHeaderDTO headerDTO = executePersonalizationRequest(
                    new QPSaveToHistoryRetrofitAPI(retrofitHolder, contentId, "{\"resourceType\":\"channels\"}",
                            new PersonalizationAllErrorResponseHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                                    BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES,
                                    BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "History save"))
            ).getHeader();
            saveHistoryInCache(contentId, properties, headerDTO);
        }
    }

    private void saveHistoryInCache(String contentId, String properties, QPPersonalizationHeaderDTO headerDTO) {
        // Only header code 0 counts as success, and any other code leaves the cache as it was. The
        // item's timestamp is the server's system time, not the device clock.
        if (headerDTO.getCode() == 0) {
            historyCache.deposit(new QPHistoryItemGSON(contentId,
                    headerDTO.getSystemTime(),
                    properties));
        }
    }

    private String extractQPChannelContentID(ChannelId channelId) {
        // Both known channel-ID kinds give their raw ID string, while visitNull gives null, which
        // saveHistory treats as nothing to save.
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(QPLiveChannelId qpLiveChannelId) {
                return qpLiveChannelId.getId();
            }

            @Override
            public String visit(ABCChannelID abcId) {
                return abcId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }
        });
    }

    @Override
    public List<RecordElement> getHistory() throws LoginException, APIErrorException, InvalidSessionException,
            NotFoundException, IOException, NetworkNotAvailableException {
        List<RecordElement> result;
        // Always goes to the server, and the cache is refilled as a side effect rather than read.
        List<QPHistoryItemDTO> allQPHistoryItems = getAllHistory();
        result = new ArrayList<>(allQPHistoryItems.size());
        for (QPHistoryItemDTO qpHistoryItemDTO : allQPHistoryItems) {
            final RecordElement historical = convertQPHistoryItemDTOToHistorical(qpHistoryItemDTO);
            // Items whose properties aren't the exact channels string give null and are left out,
            // so this list can be shorter than the history.
            if (historical != null) {
                result.add(historical);
            }
        }

        logger.debug(LOG_TAG, "got " + result.size() + " history items from QP");
        return result;
    }

    /**
     * Synchronized, so two fetches run one after the other and can't interleave their cache
     * replacement; the one that runs last decides what the cache holds.
     */
    private synchronized List<QPHistoryItemDTO> getAllHistory() throws IOException, LoginException, InvalidSessionException,
            NetworkNotAvailableException, APIErrorException, NotFoundException {
        final List<QPHistoryItemDTO> history;

        QPGetAllHistoryResponseDTO response = executePersonalizationRequest(
                new QPGetAllHistoryRetrofitAPI(retrofitHolder,
                        new PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                                BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES,
                                BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Get all history")));
        history = response.getHistory();
        // Replaces every cached item and resets the cache's age, so isDirty turns false unless the
        // history was empty or none of its items had an ID.
        historyCache.deposit(history);
        return history;
    }

    /**
     * Fetches only to fill the cache and drops the returned list.
     */
    public void loadAllHistory() throws InvalidSessionException, NetworkNotAvailableException, NotFoundException,
            IOException, LoginException, APIErrorException {
        getAllHistory();
    }

    @Override
    public Map<Long, ChannelId> getHistoricChannelTimestampToIdMap() throws LoginException, APIErrorException,
            InvalidSessionException, NotFoundException, IOException, NetworkNotAvailableException {
        // Keeps only the items QPUtils.isChannel accepts, then keys them by timestamp.
        final List<QPHistoryItemDTO> history = filterChannels(getAllHistory());
        Map<Long, ChannelId> map = new HashMap<>();
        for (QPHistoryItemDTO qpHistoryItemDTO : history) {
            // Two items with the same timestamp collide, and the one later in the list replaces
            // the earlier one, so the map can hold fewer entries than the filtered history.
            map.put(qpHistoryItemDTO.getTimestamp(), new QPLiveChannelId(qpHistoryItemDTO.getContentId()));
        }
        return map;
    }

    private List<QPHistoryItemDTO> filterChannels(List<QPHistoryItemDTO> history) {
        List<QPHistoryItemDTO> result = new ArrayList<>();
        for (QPHistoryItemDTO dto : history) {
            if (QPUtils.isChannel(dto.getProperties())) {
                result.add(dto);
            }
        }
        return result;
    }

    private RecordElement convertQPHistoryItemDTOToHistorical(QPHistoryItemDTO dto) {
        // The match is an exact string comparison, so properties with other spacing or extra
        // fields give null even if they describe a channel.
        return "{\"resourceType\":\"channels\"}".equals(dto.getProperties()) ?
                new QPHistoricalChannel.Builder()
                        .setId(new QPLiveChannelId(dto.getContentId()))
                        .setTimestamp(dto.getTimestamp())
                        .build()
                : null;
    }
}

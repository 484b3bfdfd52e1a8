/*
 * Gson target for the get-all-history response. The JSON "data" array fills history, and the two
 * accessors return either every entry or only the entries that QPUtils.isChannel accepts by their
 * properties. The channel subset is computed once and kept in a field, so the two accessors share
 * state through history.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPGetAllHistoryResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoryItemDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPGetAllHistoryResponseGSON extends QPPersonalizationBasicResponseGSON implements QPGetAllHistoryResponseDTO {

    @Expose
    @SerializedName("data")
    public List<QPHistoryItemGSON> history;
    private List<QPHistoryItemDTO> historicChannels;

    /**
     * Starts with an empty list, so getHistory has a list to copy when the parsed response sets
     * nothing.
     */
    public QPGetAllHistoryResponseGSON() {
        this.history = new ArrayList<>();
    }

    @Override
    public List<QPHistoryItemDTO> getHistory() {
        // Builds a new list on each call, widened to the DTO element type, so adding to or
        // removing from the result leaves the parsed list unchanged.
        final List<QPHistoryItemDTO> result = new ArrayList<>(this.history.size());
        result.addAll(this.history);
        return result;
    }

    // Lazily filters the history down to channel entries and caches the result
    @Override
    public List<QPHistoryItemDTO> getHistoricChannels() {
        // The cache is filled on the first call and never rebuilt. Later changes to history do not
        // show up, and every call returns the same list instance.
        if (this.historicChannels != null) {
            return this.historicChannels;
        }
        this.historicChannels = new ArrayList<>();
        for (final QPHistoryItemGSON item : this.history) {
            if (QPUtils.isChannel(item.getProperties())) {
                this.historicChannels.add(item);
            }
        }
        return this.historicChannels;
    }
}

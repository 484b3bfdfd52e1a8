/*
 * Holds program search results together with the settings used to filter them. getSortedPrograms
 * groups programs by owner channel id and keeps only channels whose id string is in the settings'
 * resource id set. It returns the programs of those channels ordered by start time. Equality and
 * hash cover the program list and offset, but not the settings.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchProgramsResult implements Serializable {
    /**
     * Package-visible list stored as given rather than copied. It must be non-null when
     * getSortedPrograms runs, because its size is read first.
     */
    List<SearchLiveProgramResponseModel> programs;
    /**
     * Starts at 0; it is public, mutable and part of equality.
     */
    public int offset;
    private UmsSettings umsSettings;

    SearchProgramsResult(List<SearchLiveProgramResponseModel> programs, UmsSettings umsSettings) {
        this.programs = programs;
        this.offset = 0;
        this.umsSettings = umsSettings;
    }

    public final List<SearchLiveProgramResponseModel> getSortedPrograms() {
        final List<SearchLiveProgramResponseModel> programs = this.programs;
        // The result is a new list on each call, so the stored list is never reordered.
        final List<SearchLiveProgramResponseModel> list = new ArrayList<>(programs.size());
        final Set<String> filteredChannelIds = getFilteredChannelIds(programs, this.umsSettings);
        // groups the programs by the id of their channel
        final HashMap<String, List<SearchLiveProgramResponseModel>> hashMap = new HashMap<>(programs.size());
        for (final SearchLiveProgramResponseModel searchLiveProgramResponseModel : programs) {
            // Keys use the string form of the channel id, the same form the filtered set holds, so
            // the later lookup matches.
            final String channelId = searchLiveProgramResponseModel.getOwnerChannelId().toString();
            List<SearchLiveProgramResponseModel> channelPrograms;
            if (hashMap.containsKey(channelId)) {
                channelPrograms = hashMap.get(channelId);
            } else {
                channelPrograms = new ArrayList<>();
            }
            channelPrograms.add(searchLiveProgramResponseModel);
            hashMap.put(channelId, channelPrograms);
        }
        final Iterator<String> iterator = filteredChannelIds.iterator();
        while (iterator.hasNext()) {
            // Every id in the filtered set came from these programs, so each lookup finds a list.
            // For example, programs on channels A, A and B with only A allowed add the two A
            // programs.
            list.addAll(hashMap.get(iterator.next()));
        }
        // Sorts ascending by start time. Collections.sort is stable, so equal start times keep
        // their grouped order, and a null entry compares equal to anything.
        Collections.sort(list, new Comparator<SearchLiveProgramResponseModel>() {
            @Override
            public final int compare(final SearchLiveProgramResponseModel searchLiveProgramResponseModel, final SearchLiveProgramResponseModel searchLiveProgramResponseModel2) {
                if (searchLiveProgramResponseModel != null && searchLiveProgramResponseModel2 != null) {
                    return Long.valueOf(searchLiveProgramResponseModel.getStartTime()).compareTo(searchLiveProgramResponseModel2.getStartTime());
                }
                return 0;
            }
        });
        return list;
    }

    // keeps only the ids of the channels that are present in the settings
    private static Set<String> getFilteredChannelIds(final List<SearchLiveProgramResponseModel> list, final UmsSettings umsSettings) {
        // Deduplicates ids first, then converts them to strings and intersects them with the
        // settings' resource ids. An empty settings set yields no programs.
        final HashSet<ChannelId> channelIds = new HashSet<ChannelId>();
        final Iterator<SearchLiveProgramResponseModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            channelIds.add(iterator.next().getOwnerChannelId());
        }
        final HashSet<String> channelIdStrings = new HashSet<String>();
        final Iterator<ChannelId> idIterator = channelIds.iterator();
        while (idIterator.hasNext()) {
            channelIdStrings.add(idIterator.next().toString());
        }
        channelIdStrings.retainAll(umsSettings.getResourceIdSet());
        return channelIdStrings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            final SearchProgramsResult searchProgramsResult = (SearchProgramsResult)o;
            if (this.offset != searchProgramsResult.offset) {
                return false;
            }
            if (this.programs != null) {
                return this.programs.equals(searchProgramsResult.programs);
            }
            if (searchProgramsResult.programs != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (this.programs != null) {
            hashCode = this.programs.hashCode();
        } else {
            hashCode = 0;
        }
        // Combines the list hash and offset as 31*h+offset; for example, h=2 and offset 5 give 67.
        return hashCode * 31 + this.offset;
    }
}

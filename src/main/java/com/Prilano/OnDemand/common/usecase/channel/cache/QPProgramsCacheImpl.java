/*
 * Stores live program playbacks per channel and answers time-window queries over several channels.
 * deposit adds a program only if its channel's list holds no equal one, then re-sorts that list
 * into natural order. Queries visit each distinct requested channel once and keep programs whose
 * span touches the window, with inclusive bounds. A private clean-up pass rebuilds a channel's
 * list without programs that have already ended.
 */
package com.Prilano.OnDemand.common.usecase.channel.cache;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-channel program lists plus one set of descriptions shared by all channels. A program equal
 * to one its channel's list already holds is rejected as a repeat.
 */
public class QPProgramsCacheImpl implements LiveProgramPlaybackCache {

    private Map<ChannelId, List<LiveProgramPlayback>> programsMap = new HashMap<>();
    private Set<String> uniqueProgramsScheduleIdSet = new HashSet<>();

    @Override
    public synchronized void deposit(ChannelId channelId, LiveProgramPlayback program) {
        // A channel's first program needs no duplicate check or sort, since the new list holds
        // only it.
        List<LiveProgramPlayback> programList = programsMap.get(channelId);
        if (programList == null) {
            programList = new ArrayList<>();
            programList.add(program);
            uniqueProgramsScheduleIdSet.add(program.getDescription());
            programsMap.put(channelId, programList);
        } else if(isProgramNotDuplicate(programList, program)){
            uniqueProgramsScheduleIdSet.add(program.getDescription());
            programList.add(program);
            // Sorting after each insert keeps the list in natural order, and get returns a
            // channel's programs in that order.
            Collections.sort(programList);
            programsMap.put(channelId, programList);
        }
    }

    private boolean isProgramNotDuplicate(List<LiveProgramPlayback> programList, LiveProgramPlayback program) {
        return !programList.contains(program);
    }

    /**
     * Builds a replacement list instead of removing elements while iterating, then stores it under
     * the same channel id.
     */
    private void cleanUp(ChannelId channelId) {
        List<LiveProgramPlayback> programList = programsMap.get(channelId);
        if (programList != null) {
            List<LiveProgramPlayback> newProgramList = new ArrayList<>();
            for (LiveProgramPlayback program : programList) {
                if(isValidProgram(program)){
                    newProgramList.add(program);
                } else {
                    // Dropped programs leave the list and their descriptions the set, so they can
                    // be deposited again.
                    uniqueProgramsScheduleIdSet.remove(program.getDescription());
                }
            }
            programsMap.put(channelId, newProgramList);
        }
    }

    /**
     * A program ending exactly now is kept; one that ended a millisecond ago is dropped.
     */
    private boolean isValidProgram(LiveProgramPlayback program) {
        return program.getEndTime() >= System.currentTimeMillis();
    }

    @Override
    public synchronized List<LiveProgramPlayback> get(List<ChannelId> channelIdList, long from, long to) {
        List<LiveProgramPlayback> result = new ArrayList<>();
        Set<ChannelId> visitedChannelIds = new HashSet<>();
        for (ChannelId channelId : channelIdList) {
            // Repeated channel ids are served once, so a channel's programs never appear twice,
            // and output is grouped by the first appearance of each channel.
            if (!visitedChannelIds.contains(channelId)) {
                visitedChannelIds.add(channelId);
                result.addAll(getPrograms(channelId, from, to));
            }
        }
        return result;
    }

    private List<LiveProgramPlayback> getPrograms(ChannelId channelId, long from, long to) {
        List<LiveProgramPlayback> programs = programsMap.get(channelId);
        List<LiveProgramPlayback> result;
        if (programs == null) {
            // A channel with no list adds nothing to the result.
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>();
            for (LiveProgramPlayback playback : programs) {
                if (isProgramTimeOverlapping(from, to, playback)) {
                    result.add(playback);
                }
            }
        }
        return result;
    }

    private boolean isProgramTimeOverlapping(final long startTime, final long endTime, LiveProgramPlayback playback) {
        // Bounds are inclusive: for a window from 100 to 200, a program from 200 to 300 and one
        // from 50 to 100 both match, while one from 201 to 300 does not.
        return playback.getStartTime() <= endTime && playback.getEndTime() >= startTime;
    }

    @Override
    public synchronized void clear() {
        // Both structures are cleared together so the description set never outlives the programs.
        programsMap.clear();
        uniqueProgramsScheduleIdSet.clear();
    }
}

/*
 * Maps a program, its channel and a time to a LiveProgramPlayback in a LinkedHashMap, with every
 * access going through methods synchronized on the instance. putPlayback keys an entry by the
 * playback's start time, while getPlayback keys its lookup by the program's updatedAt. A lookup
 * therefore hits only when that long and both ids equal a stored key's.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;

import java.util.LinkedHashMap;

final class PlaybackCache
{
    /**
     * Used only as the initial capacity of the map below.
     */
    private int maxSize = 8000  * 3;

    /**
     * Access order (the third argument) means each get or put moves that entry to the most
     * recently used end of the iteration order.
     */
    private LinkedHashMap<CacheKey,LiveProgramPlayback> cache = new LinkedHashMap<CacheKey, LiveProgramPlayback>(maxSize, 0.5f, true /* access order */);

    /**
     * Keys are equal when all three fields match, and two null ids count as equal.
     */
    private static final class CacheKey
    {
        private final ProgramId programId;
        private final ChannelId channelId;
        private final long startTime;

        CacheKey(ProgramId programId, ChannelId channelId, long startTime)
        {
            this.programId = programId;
            this.channelId = channelId;
            this.startTime = startTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheKey)) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (startTime != cacheKey.startTime) return false;
            if (programId != null ? !programId.equals(cacheKey.programId) : cacheKey.programId != null)
                return false;
            return !(channelId != null ? !channelId.equals(cacheKey.channelId) : cacheKey.channelId != null);

        }

        @Override
        public int hashCode() {
            int result = programId != null ? programId.hashCode() : 0;
            result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
            // Folds the 64-bit time into an int by XORing its high and low halves.
            result = 31 * result + (int) (startTime ^ (startTime >>> 32));
            return result;
        }
    }

    final synchronized void clear()
    {
        cache.clear();
    }

    public final synchronized LiveProgramPlayback getPlayback(ScheduledProgram program)
    {
        CacheKey cacheKey = new CacheKey(program.programId, program.channelId, program.updatedAt);
        return cache.get(cacheKey);
    }

    public final synchronized void putPlayback(LiveProgramPlayback item)
    {
        CacheKey cacheKey = new CacheKey(item.getProgramId(), item.getChannelId(), item.getStartTime());
        cache.put(cacheKey, item);
    }
}

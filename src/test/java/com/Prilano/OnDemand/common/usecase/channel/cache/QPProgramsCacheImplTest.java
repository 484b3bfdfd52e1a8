/*
 * Checks the programme cache through deposit, get and clear alone. get takes a list of channel ids
 * and a start and end time, and the tests expect programmes that touch either edge of the window
 * to count, each programme to come once even when its channel is listed twice, and the result to
 * be sorted by start time whatever the deposit order.
 */
package com.Prilano.OnDemand.common.usecase.channel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The guide's programme cache: a time window returns the overlapping programmes of each channel
 * asked for, in start order, and a programme already cached is not stored twice.
 */
public class QPProgramsCacheImplTest {

    /**
     * A movie playback with only a description and its times set.
     */
    private static LiveProgramPlayback program(String description, long start, long end) {
        LiveProgramMoviePlayback.Builder builder = new LiveProgramMoviePlayback.Builder();
        builder.description = description;
        builder.startTime = start;
        builder.endTime = end;
        return builder.build();
    }

    /** As the channels gateway builds an episode: the airing's id as title, an empty content id. */
    private static LiveProgramPlayback episode(String airingId, long start, long end) {
        return new LiveProgramEpisodePlayback.Builder().title(airingId).contentId("").startTime(start).endTime(end).build();
    }

    @Test
    public void windowReturnsOverlappingProgrammesInStartOrder() {
        QPProgramsCacheImpl cache = new QPProgramsCacheImpl();
        ChannelId one = new QPLiveChannelId("1");
        ChannelId two = new QPLiveChannelId("2");
        LiveProgramPlayback late = program("late", 300, 400);
        LiveProgramPlayback early = program("early", 100, 200);
        LiveProgramPlayback before = program("before", 0, 99);
        cache.deposit(one, late);
        cache.deposit(one, early);
        cache.deposit(one, before);
        cache.deposit(two, program("other", 150, 250));

        // With the window 200 to 300, early (ends at 200) and late (starts at 300) touch its edges
        // and are kept, before (ends at 99) is not, and channel two is not asked for.
        List<LiveProgramPlayback> window = cache.get(Arrays.asList(one, one), 200, 300);

        // List equality checks the order too: early comes before late, though late was deposited
        // first.
        assertEquals(Arrays.asList(early, late), window);
    }

    @Test
    public void repeatedProgrammeIsNotStoredTwice() {
        QPProgramsCacheImpl cache = new QPProgramsCacheImpl();
        ChannelId one = new QPLiveChannelId("1");
        cache.deposit(one, program("first", 100, 200));
        cache.deposit(one, program("second", 200, 300));
        // An equal programme again, which the cache must drop.
        cache.deposit(one, program("second", 200, 300));

        assertEquals(2, cache.get(Arrays.asList(one), 0, 1000).size());
        // After clear nothing is left for any window.
        cache.clear();
        assertTrue(cache.get(Arrays.asList(one), 0, 1000).isEmpty());
    }

    @Test
    public void everyAiringOfAnEpisodeChannelIsStored() {
        QPProgramsCacheImpl cache = new QPProgramsCacheImpl();
        ChannelId one = new QPLiveChannelId("1");
        // The three airings differ only in title and times, all with the empty content id, and all
        // three are kept.
        cache.deposit(one, episode("1-p1", 100, 200));
        cache.deposit(one, episode("1-p2", 200, 300));
        cache.deposit(one, episode("1-p3", 300, 400));

        assertEquals(3, cache.get(Arrays.asList(one), 0, 1000).size());
    }
}

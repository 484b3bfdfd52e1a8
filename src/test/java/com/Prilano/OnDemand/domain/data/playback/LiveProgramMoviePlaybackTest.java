/*
 * Two builds of a live movie playback that differ only in title must be equal and take one place
 * in a hash set, which also needs their hash codes to match.
 */
package com.Prilano.OnDemand.domain.data.playback;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** A live movie playback as a hash set holds it. */
public class LiveProgramMoviePlaybackTest {

    @Test
    public void equalMoviesWithOtherTitlesAreOneInAHashSet() {
        LiveProgramMoviePlayback.Builder builder = new LiveProgramMoviePlayback.Builder()
                .channelId(new QPLiveChannelId("ch106")).description("ch106-p1").startTime(100).endTime(200);
        // The builder keeps its other values, so the second build differs from the first only in
        // its title.
        LiveProgramMoviePlayback first = builder.title("Maple Cinema").build();
        LiveProgramMoviePlayback second = builder.title("Maple Cinema HD").build();

        assertEquals(first, second);
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }
}

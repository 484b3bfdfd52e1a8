/*
 * Two builds of a live episode playback that differ only in description must be equal and take one
 * place in a hash set, which also needs their hash codes to match.
 */
package com.Prilano.OnDemand.domain.data.playback;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** A live episode playback as a hash set holds it. */
public class LiveProgramEpisodePlaybackTest {

    @Test
    public void equalEpisodesWithOtherChannelNamesAreOneInAHashSet() {
        LiveProgramEpisodePlayback.Builder builder = new LiveProgramEpisodePlayback.Builder()
                .channelId(new QPLiveChannelId("ch105")).title("ch105-p1").startTime(100).endTime(200);
        // The builder keeps its other values, so the second build differs from the first only in
        // its description.
        LiveProgramEpisodePlayback first = builder.description("Harbour TV").build();
        LiveProgramEpisodePlayback second = builder.description("Harbour TV HD").build();

        assertEquals(first, second);
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }
}

/*
 * Two builds of a live event playback that differ only in title must be equal and take one place
 * in a hash set, which also needs their hash codes to match.
 */
package com.Prilano.OnDemand.domain.data.playback;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** A live event playback as a hash set holds it. */
public class LiveProgramEventPlaybackTest {

    @Test
    public void equalEventsWithOtherTitlesAreOneInAHashSet() {
        LiveProgramEventPlayback.Builder builder = new LiveProgramEventPlayback.Builder()
                .channelId(new QPLiveChannelId("ch101")).description("ch101-p1").startTime(100).endTime(200);
        // The builder keeps its other values, so the second build differs from the first only in
        // its title.
        LiveProgramEventPlayback first = builder.title("Maple One").build();
        LiveProgramEventPlayback second = builder.title("Maple One HD").build();

        assertEquals(first, second);
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }
}

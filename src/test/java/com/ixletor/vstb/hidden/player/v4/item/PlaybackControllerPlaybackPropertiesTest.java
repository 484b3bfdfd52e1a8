/*
 * Tests how one properties object takes over another's values through applyPropertyOverride.
 * Headers added afterwards must extend the taken-over set without writing back into the source,
 * and reset must bring the buffer durations back to zero.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Headers taken over from other properties can still be added to afterwards, and a reset clears
 * what an override set.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerPlaybackPropertiesTest {

    @Test
    public void aHeaderCanBeAddedAfterTheHeadersOfOtherPropertiesAreApplied() {
        PlaybackControllerPlaybackProperties given = new PlaybackControllerPlaybackProperties();
        given.addHttpHeaders(Collections.singletonMap("Authorization", "Bearer token"));
        PlaybackControllerPlaybackProperties properties = new PlaybackControllerPlaybackProperties();
        properties.applyPropertyOverride(given);

        properties.addHttpHeaders(Collections.singletonMap("X-Device", "phone"));

        // The target now holds two headers: the one taken over from the source and the one just
        // added.
        assertEquals(2, properties.getHttpHeaders().size());
        // The source still has its single header, so the override must not leave both objects
        // sharing one header map.
        assertEquals(1, given.getHttpHeaders().size());
    }

    @Test
    public void resetClearsTheBufferDurationsAnOverrideSet() {
        PlaybackControllerPlaybackProperties given = new PlaybackControllerPlaybackProperties();
        given.setMinBufferDuration(2000);
        given.setMaxBufferDuration(30000);
        PlaybackControllerPlaybackProperties properties = new PlaybackControllerPlaybackProperties();
        properties.applyPropertyOverride(given);

        properties.reset();

        // Both durations read as 0 (boxed Long) after reset, not the 2000 and 30000 that were set
        // on the source and applied.
        assertEquals(Long.valueOf(0), properties.getMinBufferDuration());
        assertEquals(Long.valueOf(0), properties.getMaxBufferDuration());
    }
}

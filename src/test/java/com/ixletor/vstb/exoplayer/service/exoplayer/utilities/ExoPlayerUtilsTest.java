package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buffer durations the player hands to its load control: unset values take the defaults and a
 * minimum above the maximum lifts the maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerUtilsTest {

    @Test
    public void unsetBuffersTakeDefaultsAndMaximumStaysAboveMinimum() {
        assertArrayEquals(new int[] {15000, 50000, 2500, 5000}, ExoPlayerUtils.getBufferValues(0, -1, 0, 0));
        assertArrayEquals(new int[] {20000, 20001, 3000, 1000}, ExoPlayerUtils.getBufferValues(3000, 1000, 20000, 10000));
    }
}

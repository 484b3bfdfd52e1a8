/*
 * Round-trips a DefaultCuePoint through toJSONObject and the constructor that reads JSON, and
 * checks that PREROLL comes back as AdPlacement.PRE and the type as STITCHED_IN.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import static org.junit.Assert.assertEquals;

import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cue point written to JSON reads back as the same cue point.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultCuePointTest {

    @Test
    public void keepsItsPlacementAndTypeThroughJson() {
        DefaultCuePoint written = new DefaultCuePoint("ad-1", 0, 30000, 0, true, DefaultCuePoint.PREROLL, 0, 0,
                "provider", "http://example.test/ad.mp4", null);

        // Built only from the written JSON, so both values below must have survived the round
        // trip.
        DefaultCuePoint read = new DefaultCuePoint(written.toJSONObject());

        assertEquals(AdPlacement.PRE, read.getPlacement());
        assertEquals(AdType.STITCHED_IN, read.getType());
    }
}

package com.ixletor.vstb.exposed.player.model.ad;

import static org.junit.Assert.assertEquals;

import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cue points that a stretch of playback passes through.
 */
@RunWith(RobolectricTestRunner.class)
public class CuePointHelperTest {

    @Test
    public void aStitchedBreakAtTheStartOfTheStretchIsPassedThrough() {
        // a stitched break in the first 30 s of the content
        List<CuePoint> cuePoints = Collections.<CuePoint>singletonList(
                new DefaultCuePoint("break-1", 0, 30000, 0, true, DefaultCuePoint.MIDROLL, 0, 0, null, null, null));

        assertEquals(cuePoints, CuePointHelper.getIntersectingCuePoints(cuePoints, 0, 60000));
    }
}

package com.ixletor.vstb.exoplayer.service.exoplayer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.ParserException;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DASH manifest parser the player uses: segment timelines whose start times go back are
 * refused, counting repeats and elements without a start time.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDashManifestParserTest {

    private static DashManifest parse(String timeline) throws Exception {
        String mpd = "<MPD type=\"static\" mediaPresentationDuration=\"PT6S\"><Period>"
                + "<AdaptationSet mimeType=\"video/mp4\" codecs=\"avc1.42c01e\">"
                + "<SegmentTemplate timescale=\"1000\" media=\"$RepresentationID$/$Time$.m4s\" initialization=\"$RepresentationID$/init.mp4\">"
                + "<SegmentTimeline>" + timeline + "</SegmentTimeline></SegmentTemplate>"
                + "<Representation id=\"v1\" bandwidth=\"500000\" width=\"640\" height=\"360\"/>"
                + "</AdaptationSet></Period></MPD>";
        return new CustomDashManifestParser().parse(Uri.parse("http://cdn.test/a/manifest.mpd"),
                new ByteArrayInputStream(mpd.getBytes("UTF-8")));
    }

    @Test
    public void refusesATimelineThatGoesBack() throws Exception {
        try {
            // Starts 0 and 2000 (r="1" repeats once), 4000 (no "t": where the previous ended), then 2000.
            parse("<S t=\"0\" d=\"2000\" r=\"1\"/><S d=\"2000\"/><S t=\"2000\" d=\"2000\"/>");
            fail();
        } catch (ParserException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Previous Start Time: 4000"));
        }
    }
}

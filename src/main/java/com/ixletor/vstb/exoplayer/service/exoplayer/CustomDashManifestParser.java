/*
 * Parses a DASH SegmentTimeline into a flat list of timeline elements, expanding each S entry's
 * repeat count and rejecting any element whose start time is earlier than the one before it. The
 * parser must be positioned on the SegmentTimeline start tag, since each loop pass first advances
 * it one event and stops at the matching end tag. The position of every S read so far is
 * collected, so the error message can point at the entries involved.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.ParserException;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.source.dash.manifest.SegmentBase;
import com.ixletor.google.android.exoplayer.util.XmlPullParserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Overrides the superclass method to check the segment timelines for malformed entries.
 * Throws ParserException for malformed segments (Start time is not greater than or equal to the preceding segment).
 */
public class CustomDashManifestParser extends DashManifestParser {

    @Override
    protected List<SegmentBase.SegmentTimelineElement> parseSegmentTimeline(XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        List<SegmentBase.SegmentTimelineElement> segmentTimeline = new ArrayList<>();
        // Carries across S entries, so an S without t starts where the previous run ended.
        long startTime = 0;
        // C.TIME_UNSET is a large negative sentinel, so the first element passes the order check
        // for any ordinary start time.
        long previousStartTime = C.TIME_UNSET;
        long duration = C.TIME_UNSET;
        int repeatCount = 0;
        StringBuilder segmentPositionDescriptions = new StringBuilder();
        do {
            xpp.next();
            if (XmlPullParserUtil.isStartTag(xpp, "S")) {
                startTime = parseLong(xpp, "t", startTime);
                duration = parseLong(xpp, "d", C.TIME_UNSET);
                // r defaults to 0; count below is r + 1, so r = 2 adds three elements and r = -1
                // adds none.
                repeatCount = parseInt(xpp, "r", 0);
                segmentPositionDescriptions.append(xpp.getPositionDescription())
                        .append(System.getProperty("line.separator"));
                int count = repeatCount + 1;
                for (int i = 0; i < count; i++) {
                    // Example: t=0 d=10 r=2 yields starts 0, 10 and 20; a following S with t=15 is
                    // below 20 and throws, while t=25 passes.
                    if (startTime >= previousStartTime) {
                        segmentTimeline.add(buildSegmentTimelineElement(startTime, duration));
                        previousStartTime = startTime;
                        startTime += duration;
                    } else {
                        StringBuilder errorBuilder = new StringBuilder()
                                .append("Segment Timeline exception:").append(System.getProperty("line.separator"))
                                .append("Previous Start Time: ").append(previousStartTime == C.TIME_UNSET ? "UNSET" : previousStartTime).append(System.getProperty("line.separator"))
                                .append("Start Time: ").append(startTime).append(System.getProperty("line.separator"))
                                .append("duration: ").append(duration).append(System.getProperty("line.separator"))
                                .append(segmentPositionDescriptions.toString());
                        throw new ParserException(errorBuilder.toString());
                    }
                }
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "SegmentTimeline"));
        return segmentTimeline;
    }
}

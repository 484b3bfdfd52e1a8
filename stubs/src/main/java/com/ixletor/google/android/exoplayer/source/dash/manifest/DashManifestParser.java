// Stand-in for ExoPlayer's DashManifestParser, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
// Reads an MPD: its type and duration, the periods, adaptation sets and representations (as formats),
// ContentProtection pssh data, and the segment URLs of BaseURL, SegmentList and SegmentTemplate
// (with a SegmentTimeline or a fixed duration) addressing.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

import android.net.Uri;
import android.util.Base64;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.ParserException;
import com.ixletor.google.android.exoplayer.drm.DrmInitData;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;
import com.ixletor.google.android.exoplayer.util.MimeTypes;
import com.ixletor.google.android.exoplayer.util.XmlPullParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {

    private static final Pattern DURATION =
            Pattern.compile("^(-)?P(?:([0-9.]*)Y)?(?:([0-9.]*)M)?(?:([0-9.]*)D)?(?:T(?:([0-9.]*)H)?(?:([0-9.]*)M)?(?:([0-9.]*)S)?)?$");

    /** Segment addressing, inherited from AdaptationSet to Representation. */
    private static final class SegmentInfo {
        String initialization;
        String media;
        long timescale = 1;
        long duration = C.TIME_UNSET;
        long startNumber = 1;
        List<SegmentBase.SegmentTimelineElement> timeline;
        List<String> listUrls;

        SegmentInfo copy() {
            SegmentInfo copy = new SegmentInfo();
            copy.initialization = initialization;
            copy.media = media;
            copy.timescale = timescale;
            copy.duration = duration;
            copy.startNumber = startNumber;
            copy.timeline = timeline;
            copy.listUrls = listUrls;
            return copy;
        }
    }

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(inputStream, null);
            if (xpp.next() != XmlPullParser.START_TAG || !"MPD".equals(xpp.getName())) {
                throw new ParserException("inputStream does not contain a valid media presentation description");
            }
            boolean dynamic = "dynamic".equals(xpp.getAttributeValue(null, "type"));
            long durationMs = parseDuration(xpp, "mediaPresentationDuration", C.TIME_UNSET);
            String baseUrl = uri.toString();
            List<Period> periods = new ArrayList<>();
            long nextStartMs = 0;
            do {
                next(xpp);
                if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                    // Each BaseURL is resolved against the previous one in turn, whereas ExoPlayer
                    // takes only the first BaseURL at MPD and Period level.
                    baseUrl = resolve(baseUrl, xpp.nextText());
                } else if (XmlPullParserUtil.isStartTag(xpp, "Period")) {
                    Period period = parsePeriod(xpp, baseUrl, nextStartMs, durationMs);
                    periods.add(period);
                    nextStartMs = period.durationMs == C.TIME_UNSET ? C.TIME_UNSET : period.startMs + period.durationMs;
                } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    skip(xpp);
                }
            } while (!XmlPullParserUtil.isEndTag(xpp, "MPD"));
            return new DashManifest(durationMs, dynamic, periods);
        } catch (XmlPullParserException e) {
            throw new ParserException(e);
        }
    }

    private Period parsePeriod(XmlPullParser xpp, String baseUrl, long defaultStartMs, long mpdDurationMs)
            throws XmlPullParserException, IOException {
        String id = xpp.getAttributeValue(null, "id");
        long startMs = parseDuration(xpp, "start", defaultStartMs);
        long durationMs = parseDuration(xpp, "duration", C.TIME_UNSET);
        if (durationMs == C.TIME_UNSET && mpdDurationMs != C.TIME_UNSET && startMs != C.TIME_UNSET) {
            durationMs = mpdDurationMs - startMs;
        }
        List<AdaptationSet> sets = new ArrayList<>();
        SegmentInfo segmentInfo = new SegmentInfo();
        do {
            next(xpp);
            if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                baseUrl = resolve(baseUrl, xpp.nextText());
            } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")
                    || XmlPullParserUtil.isStartTag(xpp, "SegmentList")) {
                parseSegmentInfo(xpp, segmentInfo);
            } else if (XmlPullParserUtil.isStartTag(xpp, "AdaptationSet")) {
                sets.add(parseAdaptationSet(xpp, baseUrl, segmentInfo.copy(), durationMs));
            } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                skip(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "Period"));
        // A period whose start cannot be derived starts at 0 here, where ExoPlayer rejects it in a
        // static manifest with a ParserException.
        return new Period(id, startMs == C.TIME_UNSET ? 0 : startMs, durationMs, sets);
    }

    private AdaptationSet parseAdaptationSet(XmlPullParser xpp, String baseUrl, SegmentInfo segmentInfo,
                                             long periodDurationMs) throws XmlPullParserException, IOException {
        String mimeType = xpp.getAttributeValue(null, "mimeType");
        String contentType = xpp.getAttributeValue(null, "contentType");
        String codecs = xpp.getAttributeValue(null, "codecs");
        String language = xpp.getAttributeValue(null, "lang");
        int width = parseInt(xpp, "width", Format.NO_VALUE);
        int height = parseInt(xpp, "height", Format.NO_VALUE);
        List<String[]> representationXml = new ArrayList<>();
        List<Representation> representations = new ArrayList<>();
        List<DrmInitData.SchemeData> schemeData = new ArrayList<>();
        do {
            next(xpp);
            if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                baseUrl = resolve(baseUrl, xpp.nextText());
            } else if (XmlPullParserUtil.isStartTag(xpp, "ContentProtection")) {
                DrmInitData.SchemeData data = parseContentProtection(xpp);
                if (data != null) {
                    schemeData.add(data);
                }
            } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")
                    || XmlPullParserUtil.isStartTag(xpp, "SegmentList")) {
                parseSegmentInfo(xpp, segmentInfo);
            } else if (XmlPullParserUtil.isStartTag(xpp, "Representation")) {
                representations.add(parseRepresentation(xpp, baseUrl, segmentInfo.copy(), periodDurationMs,
                        mimeType, contentType, codecs, language, width, height));
            } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                skip(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "AdaptationSet"));
        // Only the representations' sample MIME types decide the type here, so the set's
        // contentType and mimeType are not used for it as they are in ExoPlayer; a set of unknown
        // codecs stays TRACK_TYPE_UNKNOWN.
        int type = C.TRACK_TYPE_UNKNOWN;
        for (Representation representation : representations) {
            int representationType = MimeTypes.getTrackType(representation.format.sampleMimeType);
            if (representationType != C.TRACK_TYPE_UNKNOWN) {
                type = representationType;
                break;
            }
        }
        DrmInitData drmInitData = schemeData.isEmpty() ? null
                : new DrmInitData(schemeData.toArray(new DrmInitData.SchemeData[schemeData.size()]));
        if (drmInitData != null) {
            for (int i = 0; i < representations.size(); i++) {
                Representation representation = representations.get(i);
                representations.set(i, new Representation(representation.format.copyWithDrmInitData(drmInitData),
                        representation.segmentUrls));
            }
        }
        return new AdaptationSet(type, representations, drmInitData);
    }

    private Representation parseRepresentation(XmlPullParser xpp, String baseUrl, SegmentInfo segmentInfo,
                                               long periodDurationMs, String mimeType, String contentType,
                                               String codecs, String language, int width, int height)
            throws XmlPullParserException, IOException {
        String id = xpp.getAttributeValue(null, "id");
        int bandwidth = parseInt(xpp, "bandwidth", Format.NO_VALUE);
        mimeType = attribute(xpp, "mimeType", mimeType);
        codecs = attribute(xpp, "codecs", codecs);
        width = parseInt(xpp, "width", width);
        height = parseInt(xpp, "height", height);
        float frameRate = parseFrameRate(xpp.getAttributeValue(null, "frameRate"));
        int sampleRate = parseInt(xpp, "audioSamplingRate", Format.NO_VALUE);
        int channelCount = Format.NO_VALUE;
        boolean hasSegments = false;
        do {
            next(xpp);
            if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                baseUrl = resolve(baseUrl, xpp.nextText());
            } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")
                    || XmlPullParserUtil.isStartTag(xpp, "SegmentList")) {
                parseSegmentInfo(xpp, segmentInfo);
            } else if (XmlPullParserUtil.isStartTag(xpp, "AudioChannelConfiguration")) {
                // The value is read as a decimal count whatever the schemeIdUri; ExoPlayer does so
                // only for the MPEG channel configuration scheme and leaves the count unset for
                // schemes it does not know, whereas here a non-numeric value throws
                // NumberFormatException.
                channelCount = parseInt(xpp, "value", Format.NO_VALUE);
                skip(xpp);
            } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                skip(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "Representation"));
        String sampleMimeType = sampleMimeType(mimeType, contentType, codecs);
        Format format = Format.createManifestFormat(id, mimeType, sampleMimeType, codecs, bandwidth, width, height,
                frameRate, channelCount, sampleRate, language);
        return new Representation(format, segmentUrls(baseUrl, segmentInfo, id, bandwidth, periodDurationMs));
    }

    private void parseSegmentInfo(XmlPullParser xpp, SegmentInfo info) throws XmlPullParserException, IOException {
        String tag = xpp.getName();
        info.timescale = parseLong(xpp, "timescale", info.timescale);
        info.duration = parseLong(xpp, "duration", info.duration);
        info.startNumber = parseLong(xpp, "startNumber", info.startNumber);
        info.media = attribute(xpp, "media", info.media);
        info.initialization = attribute(xpp, "initialization", info.initialization);
        List<String> listUrls = null;
        do {
            next(xpp);
            if (XmlPullParserUtil.isStartTag(xpp, "SegmentTimeline")) {
                info.timeline = parseSegmentTimeline(xpp);
            } else if (XmlPullParserUtil.isStartTag(xpp, "Initialization")) {
                info.initialization = attribute(xpp, "sourceURL", info.initialization);
                skip(xpp);
            } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentURL")) {
                if (listUrls == null) {
                    listUrls = new ArrayList<>();
                }
                listUrls.add(xpp.getAttributeValue(null, "media"));
                skip(xpp);
            } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                skip(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, tag));
        if (listUrls != null) {
            info.listUrls = listUrls;
        }
    }

    protected List<SegmentBase.SegmentTimelineElement> parseSegmentTimeline(XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        List<SegmentBase.SegmentTimelineElement> timeline = new ArrayList<>();
        long startTime = 0;
        do {
            next(xpp);
            if (XmlPullParserUtil.isStartTag(xpp, "S")) {
                startTime = parseLong(xpp, "t", startTime);
                long duration = parseLong(xpp, "d", C.TIME_UNSET);
                int count = 1 + parseInt(xpp, "r", 0);
                for (int i = 0; i < count; i++) {
                    timeline.add(buildSegmentTimelineElement(startTime, duration));
                    startTime += duration;
                }
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "SegmentTimeline"));
        return timeline;
    }

    protected SegmentBase.SegmentTimelineElement buildSegmentTimelineElement(long startTime, long duration) {
        return new SegmentBase.SegmentTimelineElement(startTime, duration);
    }

    private static DrmInitData.SchemeData parseContentProtection(XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        String scheme = xpp.getAttributeValue(null, "schemeIdUri");
        UUID uuid = null;
        if (scheme != null && scheme.toLowerCase().startsWith("urn:uuid:")) {
            uuid = UUID.fromString(scheme.substring(9));
        }
        byte[] data = null;
        do {
            next(xpp);
            if (xpp.getEventType() == XmlPullParser.START_TAG && "pssh".equals(localName(xpp.getName()))) {
                data = Base64.decode(xpp.nextText().trim(), Base64.DEFAULT);
            } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                skip(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "ContentProtection"));
        // The UUID comes only from schemeIdUri; ExoPlayer also reads it from the pssh box when the
        // scheme gives none, so such an element yields scheme data there but null here.
        return uuid == null || data == null ? null : new DrmInitData.SchemeData(uuid, "video/mp4", data);
    }

    private static List<String> segmentUrls(String baseUrl, SegmentInfo info, String id, int bandwidth,
                                            long periodDurationMs) {
        List<String> urls = new ArrayList<>();
        if (info.initialization != null) {
            urls.add(resolve(baseUrl, expand(info.initialization, id, bandwidth, 0, 0)));
        }
        if (info.listUrls != null) {
            for (String url : info.listUrls) {
                urls.add(resolve(baseUrl, url));
            }
        } else if (info.media != null && info.timeline != null) {
            long number = info.startNumber;
            for (SegmentBase.SegmentTimelineElement element : info.timeline) {
                urls.add(resolve(baseUrl, expand(info.media, id, bandwidth, number++, element.startTime)));
            }
        } else if (info.media != null && info.duration > 0 && periodDurationMs != C.TIME_UNSET) {
            long count = (periodDurationMs * info.timescale + info.duration * 1000 - 1) / (info.duration * 1000);
            for (long i = 0; i < count; i++) {
                urls.add(resolve(baseUrl, expand(info.media, id, bandwidth, info.startNumber + i, i * info.duration)));
            }
        } else if (info.initialization == null) {
            urls.add(baseUrl);
        }
        return Collections.unmodifiableList(urls);
    }

    private static String expand(String template, String id, int bandwidth, long number, long time) {
        StringBuffer out = new StringBuffer();
        Matcher matcher = Pattern.compile("\\$(RepresentationID|Number|Bandwidth|Time|)(%0(\\d+)d)?\\$").matcher(template);
        while (matcher.find()) {
            String value;
            switch (matcher.group(1)) {
                case "RepresentationID":
                    value = id;
                    break;
                case "Number":
                    value = pad(number, matcher.group(3));
                    break;
                case "Bandwidth":
                    value = pad(bandwidth, matcher.group(3));
                    break;
                case "Time":
                    value = pad(time, matcher.group(3));
                    break;
                default:
                    value = "$";
                    break;
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String pad(long value, String width) {
        return width == null ? Long.toString(value) : String.format("%0" + width + "d", value);
    }

    private static String sampleMimeType(String mimeType, String contentType, String codecs) {
        String fromCodecs = null;
        if (codecs != null) {
            fromCodecs = MimeTypes.getMediaMimeType(codecs.split(",")[0]);
        }
        if (mimeType == null) {
            // Without a mimeType the codecs still give a sample type here, where ExoPlayer returns
            // null.
            return fromCodecs;
        }
        if (mimeType.startsWith("text/") || mimeType.equals(MimeTypes.APPLICATION_TTML)) {
            return mimeType;
        }
        if (fromCodecs != null) {
            return fromCodecs;
        }
        if ("text".equals(contentType) || mimeType.equals("application/mp4")) {
            // Here every application/mp4 whose codecs give no type, and any set with a text
            // contentType, is taken as TTML; ExoPlayer takes application/mp4 as TTML only when
            // codecs is stpp.
            return MimeTypes.APPLICATION_TTML;
        }
        return null;
    }

    private static float parseFrameRate(String value) {
        if (value == null) {
            return Format.NO_VALUE;
        }
        String[] parts = value.split("/");
        try {
            return parts.length == 2 ? Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]) : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }

    private static long parseDuration(XmlPullParser xpp, String name, long defaultValue) throws ParserException {
        String value = xpp.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        Matcher matcher = DURATION.matcher(value);
        if (!matcher.matches()) {
            throw new ParserException("Invalid duration: " + value);
        }
        double seconds = 0;
        double[] unitSeconds = {31556908, 2629739, 86400, 3600, 60, 1};
        for (int i = 0; i < unitSeconds.length; i++) {
            String part = matcher.group(i + 2);
            if (part != null && !part.isEmpty()) {
                seconds += Double.parseDouble(part) * unitSeconds[i];
            }
        }
        long ms = (long) (seconds * 1000);
        return matcher.group(1) != null ? -ms : ms;
    }

    private static String attribute(XmlPullParser xpp, String name, String defaultValue) {
        String value = xpp.getAttributeValue(null, name);
        return value == null ? defaultValue : value;
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static String resolve(String base, String reference) {
        // java.net.URI throws IllegalArgumentException on characters such as spaces, where
        // ExoPlayer's resolver joins the strings without that check.
        return java.net.URI.create(base).resolve(reference.trim()).toString();
    }

    /** Moves to the next event; a document that ends inside an element is malformed. */
    private static void next(XmlPullParser xpp) throws XmlPullParserException, IOException {
        if (xpp.next() == XmlPullParser.END_DOCUMENT) {
            throw new ParserException("Unexpected end of document");
        }
    }

    private static void skip(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = xpp.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new ParserException("Unexpected end of document");
            }
        }
    }

    protected static long parseLong(XmlPullParser xpp, String name, long defaultValue) {
        String value = xpp.getAttributeValue(null, name);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    protected static int parseInt(XmlPullParser xpp, String name, int defaultValue) {
        String value = xpp.getAttributeValue(null, name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}

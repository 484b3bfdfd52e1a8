// Stand-in for ExoPlayer's SsMediaSource (SmoothStreaming), as repackaged under com.ixletor.google.android.exoplayer.source.smoothstreaming.
// Loads the client manifest: Duration and TimeScale, IsLive, and one track group per StreamIndex
// with a format per QualityLevel.
package com.ixletor.google.android.exoplayer.source.smoothstreaming;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.ParserException;
import com.ixletor.google.android.exoplayer.source.BaseMediaSource;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SsMediaSource extends BaseMediaSource {

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public SsMediaSource createMediaSource(Uri manifestUri) {
            return new SsMediaSource(manifestUri, manifestDataSourceFactory);
        }
    }

    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;

    private SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    protected SourceInfo loadSource() throws IOException {
        return loadAndParse(manifestDataSourceFactory, manifestUri, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, null,
                new ParsingLoadable.Parser<SourceInfo>() {
                    @Override
                    public SourceInfo parse(Uri uri, InputStream inputStream) throws IOException {
                        try {
                            return parseManifest(inputStream);
                        } catch (XmlPullParserException | NumberFormatException e) {
                            throw new ParserException(e);
                        }
                    }
                });
    }

    private static SourceInfo parseManifest(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
        xpp.setInput(inputStream, null);
        long timescale = 10000000;
        long duration = 0;
        boolean live = false;
        List<TrackGroup> groups = new ArrayList<>();
        List<Format> formats = null;
        String streamType = null;
        String language = null;
        // Protection elements are skipped here, while the library reads them for DRM.
        for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
            if (event == XmlPullParser.START_TAG && "SmoothStreamingMedia".equals(xpp.getName())) {
                String value = xpp.getAttributeValue(null, "TimeScale");
                timescale = value == null ? timescale : Long.parseLong(value);
                value = xpp.getAttributeValue(null, "Duration");
                duration = value == null ? 0 : Long.parseLong(value);
                live = "TRUE".equalsIgnoreCase(xpp.getAttributeValue(null, "IsLive"));
            } else if (event == XmlPullParser.START_TAG && "StreamIndex".equals(xpp.getName())) {
                streamType = xpp.getAttributeValue(null, "Type");
                language = xpp.getAttributeValue(null, "Language");
                formats = new ArrayList<>();
            } else if (event == XmlPullParser.START_TAG && "QualityLevel".equals(xpp.getName()) && formats != null) {
                String fourCc = xpp.getAttributeValue(null, "FourCC");
                String sampleMimeType = sampleMimeType(streamType, fourCc);
                formats.add(Format.createManifestFormat(Integer.toString(formats.size()), MimeTypes.VIDEO_MP4,
                        sampleMimeType, fourCc, intAttribute(xpp, "Bitrate"), intAttribute(xpp, "MaxWidth"),
                        intAttribute(xpp, "MaxHeight"), Format.NO_VALUE, intAttribute(xpp, "Channels"),
                        intAttribute(xpp, "SamplingRate"), language));
            } else if (event == XmlPullParser.END_TAG && "StreamIndex".equals(xpp.getName()) && formats != null) {
                if (!formats.isEmpty()) {
                    groups.add(new TrackGroup(formats.toArray(new Format[formats.size()])));
                }
                formats = null;
            }
        }
        // A live manifest gets no duration here and is never refreshed; the library derives the
        // live window from the chunk times and reloads the manifest.
        long durationUs = live || duration == 0 ? C.TIME_UNSET : duration * 1000000L / timescale;
        return new SourceInfo(durationUs, live, !live, new TrackGroupArray(groups.toArray(new TrackGroup[groups.size()])),
                null);
    }

    private static String sampleMimeType(String streamType, String fourCc) {
        String fromFourCc = fourCc == null ? null : fourCc.toUpperCase();
        if ("H264".equals(fromFourCc) || "AVC1".equals(fromFourCc) || "DAVC".equals(fromFourCc)) {
            return MimeTypes.VIDEO_H264;
        } else if ("AAC".equals(fromFourCc) || "AACL".equals(fromFourCc) || "AACH".equals(fromFourCc)) {
            return MimeTypes.AUDIO_AAC;
        } else if ("EC-3".equals(fromFourCc) || "DDP".equals(fromFourCc)) {
            return MimeTypes.AUDIO_E_AC3;
        } else if ("TTML".equals(fromFourCc) || "DFXP".equals(fromFourCc)) {
            return MimeTypes.APPLICATION_TTML;
        }
        // The library also maps X264, AACP, AC-3 and DTS codes and gives null for an unknown code;
        // here an unknown code falls back to the stream type's default.
        return "video".equals(streamType) ? MimeTypes.VIDEO_H264 : "audio".equals(streamType) ? MimeTypes.AUDIO_AAC
                : "text".equals(streamType) ? MimeTypes.APPLICATION_TTML : null;
    }

    private static int intAttribute(XmlPullParser xpp, String name) {
        String value = xpp.getAttributeValue(null, name);
        return value == null ? Format.NO_VALUE : Integer.parseInt(value);
    }
}

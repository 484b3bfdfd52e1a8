// Stand-in for ExoPlayer's HlsMediaSource, as repackaged under com.ixletor.google.android.exoplayer.source.hls.
// Loads the playlist; for a master playlist the variants (video), the audio and subtitle renditions
// are the track groups, and the first variant's media playlist is loaded for the duration. A media
// playlist alone is one video variant. A media playlist without #EXT-X-ENDLIST is live.
package com.ixletor.google.android.exoplayer.source.hls;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.source.BaseMediaSource;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends BaseMediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }

    /** The lines of a playlist, with the URI it was read from. */
    private static final class Playlist {
        final Uri uri;
        final List<String> lines;

        Playlist(Uri uri, List<String> lines) {
            this.uri = uri;
            this.lines = lines;
        }
    }

    private static final ParsingLoadable.Parser<Playlist> PARSER = new ParsingLoadable.Parser<Playlist>() {
        @Override
        public Playlist parse(Uri uri, InputStream inputStream) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            List<String> lines = new ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
                throw new com.ixletor.google.android.exoplayer.ParserException("Input does not start with the #EXTM3U header.");
            }
            return new Playlist(uri, lines);
        }
    };

    private final Uri playlistUri;
    private final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory) {
        this.playlistUri = playlistUri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    protected SourceInfo loadSource() throws IOException {
        Playlist playlist = loadAndParse(dataSourceFactory, playlistUri, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN,
                null, PARSER);
        List<Format> variants = new ArrayList<>();
        List<Format> audio = new ArrayList<>();
        List<Format> subtitles = new ArrayList<>();
        Uri firstVariant = null;
        for (int i = 0; i < playlist.lines.size(); i++) {
            String line = playlist.lines.get(i);
            if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < playlist.lines.size()) {
                String codecs = attribute(line, "CODECS");
                String resolution = attribute(line, "RESOLUTION");
                int width = Format.NO_VALUE;
                int height = Format.NO_VALUE;
                if (resolution != null && resolution.contains("x")) {
                    width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                String sampleMimeType = MimeTypes.getVideoMediaMimeType(codecs);
                String bandwidth = attribute(line, "BANDWIDTH");
                String frameRate = attribute(line, "FRAME-RATE");
                variants.add(Format.createManifestFormat(Integer.toString(variants.size()), "application/x-mpegURL",
                        sampleMimeType != null ? sampleMimeType : MimeTypes.VIDEO_H264, codecs,
                        bandwidth == null ? Format.NO_VALUE : Integer.parseInt(bandwidth), width, height,
                        frameRate == null ? Format.NO_VALUE : Float.parseFloat(frameRate), Format.NO_VALUE,
                        Format.NO_VALUE, null));
                if (firstVariant == null) {
                    firstVariant = resolve(playlist.uri, playlist.lines.get(i + 1));
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attribute(line, "TYPE");
                String id = attribute(line, "NAME");
                String language = attribute(line, "LANGUAGE");
                if ("AUDIO".equals(type)) {
                    // Every AUDIO rendition is taken as AAC here, and its DEFAULT and AUTOSELECT
                    // flags are dropped; the library does not fix audio renditions to AAC.
                    audio.add(Format.createManifestFormat(id, "application/x-mpegURL", MimeTypes.AUDIO_AAC, null,
                            Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                            Format.NO_VALUE, language));
                } else if ("SUBTITLES".equals(type)) {
                    // Only DEFAULT sets a flag here (1); the library also maps FORCED to 2 and
                    // AUTOSELECT to 4.
                    subtitles.add(Format.createTextSampleFormat(id, MimeTypes.TEXT_VTT, null, Format.NO_VALUE,
                            "YES".equals(attribute(line, "DEFAULT")) ? 1 : 0, language, null, Long.MAX_VALUE));
                }
            }
        }
        Playlist media = playlist;
        // The media playlist is read once and never refreshed here, while the library reloads a
        // live playlist as it grows.
        if (firstVariant != null) {
            media = loadAndParse(dataSourceFactory, firstVariant, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, null,
                    PARSER);
        }
        double durationSeconds = 0;
        boolean ended = false;
        for (String line : media.lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                durationSeconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        // CLOSED-CAPTIONS renditions were dropped above; the library keeps them as captions muxed
        // into the variants.
        if (variants.isEmpty()) {
            // A media playlist alone: one variant, taken as H.264 video like a variant without CODECS.
            variants.add(Format.createManifestFormat("0", "application/x-mpegURL", MimeTypes.VIDEO_H264, null,
                    Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                    Format.NO_VALUE, null));
        }
        List<TrackGroup> groups = new ArrayList<>();
        groups.add(new TrackGroup(variants.toArray(new Format[variants.size()])));
        for (Format format : audio) {
            groups.add(new TrackGroup(format));
        }
        for (Format format : subtitles) {
            groups.add(new TrackGroup(format));
        }
        // A live playlist gets no duration here; the library gives its window the summed segment
        // duration.
        long durationUs = ended ? (long) (durationSeconds * 1000000) : C.TIME_UNSET;
        return new SourceInfo(durationUs, !ended, ended,
                new TrackGroupArray(groups.toArray(new TrackGroup[groups.size()])), playlist.lines);
    }

    private static String attribute(String line, String name) {
        Matcher matcher = Pattern.compile("(?:^|[:,])" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(1);
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
    }
}

/*
 * Stand-in for the video CDN behind the playback URLs of the backend stand-in (BackendServer): a live
 * HLS playlist made in code, nothing downloaded or shipped. Nothing here reads the segments it names
 * (the ExoPlayer stand-in reads playlists only), so BackendServer answers each segment URL of a known
 * channel with an empty MPEG-TS body.
 */
package com.Prilano.stubs.backend;

import java.nio.charset.StandardCharsets;

final class HlsStream {

    static final int SEGMENT_MS = 2000;
    private static final int WINDOW = 3;

    private HlsStream() {
    }

    /** A sliding live playlist: the last WINDOW complete segments before {@code nowMs}. */
    static byte[] livePlaylist(long nowMs) {
        long last = nowMs / SEGMENT_MS - 1;
        long first = last - WINDOW + 1;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_MS / 1000).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long seq = first; seq <= last; seq++) {
            sb.append("#EXTINF:").append(SEGMENT_MS / 1000).append(".000,\n").append(seq).append(".ts\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}

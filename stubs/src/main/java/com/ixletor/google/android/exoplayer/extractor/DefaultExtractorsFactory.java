// Stand-in for ExoPlayer's DefaultExtractorsFactory, as repackaged under com.ixletor.google.android.exoplayer.extractor.
// Reads the header of an MP4 file: the movie duration (mvhd) and, per track, the handler type
// (hdlr), the first sample entry's coding (stsd) and the language (mdhd). Other containers, and
// files whose moov box follows the media data, give an unknown duration and no tracks.
package com.ixletor.google.android.exoplayer.extractor;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * ExoPlayer's class of this name hands out Extractor instances and has no readHeader; this one
 * extracts no samples and reads only MP4 header boxes.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public Header readHeader(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        List<Format> formats = new ArrayList<>();
        try {
            while (true) {
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                int headerSize = 8;
                if (size == 1) {
                    size = in.readLong();
                    headerSize = 16;
                }
                if (type == fourcc("moov")) {
                    byte[] moov = new byte[(int) (size - headerSize)];
                    in.readFully(moov);
                    return new Header(parseMoov(ByteBuffer.wrap(moov), formats), formats);
                }
                if (type == fourcc("mdat") || size < headerSize) {
                    break;
                }
                in.skipBytes((int) (size - headerSize));
            }
        } catch (EOFException | RuntimeException e) {
            // Not an MP4 file, or a truncated one: nothing is known.
        }
        return new Header(C.TIME_UNSET, formats);
    }

    private static long parseMoov(ByteBuffer moov, List<Format> formats) {
        long durationUs = C.TIME_UNSET;
        while (moov.remaining() >= 8) {
            int start = moov.position();
            int size = moov.getInt();
            int type = moov.getInt();
            if (type == fourcc("mvhd")) {
                int version = moov.get(start + 8);
                moov.position(start + 12 + (version == 1 ? 16 : 8));
                long timescale = moov.getInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? moov.getLong() : moov.getInt() & 0xFFFFFFFFL;
                durationUs = timescale == 0 ? C.TIME_UNSET : duration * 1000000L / timescale;
            } else if (type == fourcc("trak")) {
                // The format id is the track's position among the tracks kept so far, counting
                // from 1, not the tkhd track_ID that ExoPlayer's MP4 parsing puts in its format
                // ids.
                Format format = parseTrak(slice(moov, start + 8, start + size), formats.size() + 1);
                if (format != null) {
                    formats.add(format);
                }
            }
            moov.position(start + size);
        }
        return durationUs;
    }

    /** The track's format, from the boxes of trak/mdia and trak/mdia/minf/stbl/stsd. */
    private static Format parseTrak(ByteBuffer trak, int trackId) {
        ByteBuffer mdia = child(trak, "mdia");
        ByteBuffer hdlr = mdia == null ? null : child(mdia, "hdlr");
        ByteBuffer mdhd = mdia == null ? null : child(mdia, "mdhd");
        ByteBuffer minf = mdia == null ? null : child(mdia, "minf");
        ByteBuffer stbl = minf == null ? null : child(minf, "stbl");
        ByteBuffer stsd = stbl == null ? null : child(stbl, "stsd");
        if (hdlr == null || stsd == null || stsd.remaining() < 16) {
            return null;
        }
        int handler = hdlr.getInt(hdlr.position() + 8);
        String coding = fourccString(stsd.getInt(stsd.position() + 12));
        String sampleMimeType = MimeTypes.getMediaMimeType(coding);
        String language = null;
        if (mdhd != null) {
            int languageOffset = mdhd.position() + (mdhd.get(mdhd.position()) == 1 ? 32 : 20);
            int code = mdhd.getShort(languageOffset);
            language = "" + (char) (((code >> 10) & 0x1F) + 0x60) + (char) (((code >> 5) & 0x1F) + 0x60)
                    + (char) ((code & 0x1F) + 0x60);
        }
        int width = Format.NO_VALUE;
        int height = Format.NO_VALUE;
        if (handler == fourcc("vide") && stsd.remaining() >= 44) {
            width = stsd.getShort(stsd.position() + 40) & 0xFFFF;
            height = stsd.getShort(stsd.position() + 42) & 0xFFFF;
        } else if (handler != fourcc("soun") && handler != fourcc("text") && handler != fourcc("subt")) {
            return null;
        }
        if (sampleMimeType == null) {
            sampleMimeType = handler == fourcc("vide") ? "video/" + coding
                    : handler == fourcc("soun") ? "audio/" + coding : "text/" + coding;
        }
        return Format.createManifestFormat(Integer.toString(trackId), MimeTypes.VIDEO_MP4, sampleMimeType, coding,
                Format.NO_VALUE, width, height, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, language);
    }

    /** The content of the first child box of the given type (positioned after its header), or null. */
    private static ByteBuffer child(ByteBuffer parent, String type) {
        int position = parent.position();
        while (position + 8 <= parent.limit()) {
            int size = parent.getInt(position);
            if (size < 8) {
                return null;
            }
            if (parent.getInt(position + 4) == fourcc(type)) {
                return slice(parent, position + 8, Math.min(position + size, parent.limit()));
            }
            position += size;
        }
        return null;
    }

    private static ByteBuffer slice(ByteBuffer buffer, int from, int to) {
        ByteBuffer copy = buffer.duplicate();
        copy.limit(to);
        copy.position(from);
        return copy.slice();
    }

    private static int fourcc(String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }

    private static String fourccString(int value) {
        return new String(new char[] {(char) (value >>> 24), (char) ((value >> 16) & 0xFF),
                (char) ((value >> 8) & 0xFF), (char) (value & 0xFF)});
    }
}

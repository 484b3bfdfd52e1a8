// Stand-in for ExoPlayer's PsshAtomUtil, as repackaged under com.ixletor.google.android.exoplayer.extractor.mp4.
// Reads a 'pssh' box (ISO/IEC 23001-7): size, type, version and flags, system id, key ids (v1), data.
package com.ixletor.google.android.exoplayer.extractor.mp4;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class PsshAtomUtil {

    /** The box's data when it is a pssh box for the given system, else null. */
    public static byte[] parseSchemeSpecificData(byte[] atom, UUID uuid) {
        if (atom == null || atom.length < 32) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(atom);
        int size = buffer.getInt();
        if (size != atom.length || buffer.getInt() != 0x70737368) {
            return null;
        }
        int version = (buffer.getInt() >> 24) & 0xFF;
        UUID systemId = new UUID(buffer.getLong(), buffer.getLong());
        if (version > 1 || !systemId.equals(uuid)) {
            return null;
        }
        if (version == 1) {
            int keyIdCount = buffer.getInt();
            buffer.position(buffer.position() + 16 * keyIdCount);
        }
        int dataSize = buffer.getInt();
        if (dataSize != buffer.remaining()) {
            return null;
        }
        byte[] data = new byte[dataSize];
        buffer.get(data);
        return data;
    }

    private PsshAtomUtil() {
    }
}

// Stand-in for ExoPlayer's DrmInitData, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

import java.util.Arrays;
import java.util.UUID;

public final class DrmInitData {

    public static final class SchemeData {
        public final UUID uuid;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SchemeData)) {
                return false;
            }
            SchemeData other = (SchemeData) obj;
            return uuid.equals(other.uuid) && mimeType.equals(other.mimeType) && Arrays.equals(data, other.data);
        }

        @Override
        public int hashCode() {
            return uuid.hashCode() * 31 + Arrays.hashCode(data);
        }
    }

    private final SchemeData[] schemeDatas;

    public DrmInitData(SchemeData... schemeDatas) {
        this.schemeDatas = schemeDatas;
    }

    /** The scheme data for the DRM scheme, or null. */
    public SchemeData get(UUID uuid) {
        for (SchemeData schemeData : schemeDatas) {
            if (schemeData.uuid.equals(uuid)) {
                return schemeData;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Order matters here because the array is kept as given, whereas ExoPlayer's DrmInitData
        // sorts its scheme data, so order makes no difference there.
        return obj instanceof DrmInitData && Arrays.equals(schemeDatas, ((DrmInitData) obj).schemeDatas);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(schemeDatas);
    }
}

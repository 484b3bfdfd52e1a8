// Stand-in for ExoPlayer's MediaCodecInfo, as repackaged under com.ixletor.google.android.exoplayer.mediacodec.
package com.ixletor.google.android.exoplayer.mediacodec;

public final class MediaCodecInfo {

    public final String name;
    public final boolean tunneling;

    public MediaCodecInfo(String name, boolean tunneling) {
        this.name = name;
        this.tunneling = tunneling;
    }
}

package com.ixletor.vstb.exoplayer.service.codec;

/**
 * A decoder of the device: its name and how many instances of it may run at once.
 */
public final class MediaCodecInfo {

    public final String name;
    private final int maxSupportedInstances;

    MediaCodecInfo(String name, int maxSupportedInstances) {
        this.name = name;
        this.maxSupportedInstances = maxSupportedInstances;
    }

    /**
     * @return the maximum number of concurrent instances, or -1 when the platform does not tell
     */
    public int getMaxSupportedInstances() {
        return maxSupportedInstances;
    }
}

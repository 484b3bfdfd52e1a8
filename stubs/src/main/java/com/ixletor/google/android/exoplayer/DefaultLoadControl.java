// Stand-in for ExoPlayer's DefaultLoadControl, as repackaged under com.ixletor.google.android.exoplayer.
// The builder takes the project's settings; the stand-in player, which loads each manifest whole and
// decodes nothing, has no buffer for them to govern.
package com.ixletor.google.android.exoplayer;

import com.ixletor.google.android.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {

    public static final class Builder {

        public Builder setAllocator(DefaultAllocator allocator) {
            return this;
        }

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                            int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public Builder setTargetBufferBytes(int targetBufferBytes) {
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl();
        }
    }

    private DefaultLoadControl() {
    }
}

// Stand-in for ExoPlayer's VideoRendererEventListener, as repackaged under com.ixletor.google.android.exoplayer.video.
package com.ixletor.google.android.exoplayer.video;

import android.view.Surface;

import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.decoder.DecoderCounters;

public interface VideoRendererEventListener {

    void onVideoEnabled(DecoderCounters counters);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(Format format);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDisabled(DecoderCounters counters);
}

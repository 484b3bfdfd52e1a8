// Stand-in for ExoPlayer's AudioRendererEventListener, as repackaged under com.ixletor.google.android.exoplayer.audio.
package com.ixletor.google.android.exoplayer.audio;

import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.decoder.DecoderCounters;

public interface AudioRendererEventListener {

    void onAudioEnabled(DecoderCounters counters);

    void onAudioSessionId(int audioSessionId);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioInputFormatChanged(Format format);

    void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioDisabled(DecoderCounters counters);
}

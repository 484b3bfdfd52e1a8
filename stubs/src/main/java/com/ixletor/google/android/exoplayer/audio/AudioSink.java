// Stand-in for ExoPlayer's AudioSink and its exceptions, as repackaged under com.ixletor.google.android.exoplayer.audio.
// The stand-in renders no audio; the exception types are what the project looks for in error causes.
package com.ixletor.google.android.exoplayer.audio;

public interface AudioSink {

    final class ConfigurationException extends Exception {
        public ConfigurationException(Throwable cause) {
            super(cause);
        }
    }

    final class InitializationException extends Exception {
        public final int audioTrackState;

        public InitializationException(int audioTrackState, int sampleRate, int channelConfig, int bufferSize) {
            super("AudioTrack init failed: " + audioTrackState + ", Config(" + sampleRate + ", " + channelConfig + ", "
                    + bufferSize + ")");
            this.audioTrackState = audioTrackState;
        }
    }

    final class WriteException extends Exception {
        public final int errorCode;

        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}

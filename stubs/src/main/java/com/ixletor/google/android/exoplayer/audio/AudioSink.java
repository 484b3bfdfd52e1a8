// Stand-in for ExoPlayer's AudioSink and its exceptions, as repackaged under com.ixletor.google.android.exoplayer.audio.
// The stand-in renders no audio, so none of these is raised; the exception types are what the
// project looks for in error causes.
package com.ixletor.google.android.exoplayer.audio;

public interface AudioSink {

    final class ConfigurationException extends Exception {
    }

    final class InitializationException extends Exception {
    }

    final class WriteException extends Exception {
        public int errorCode;
    }
}

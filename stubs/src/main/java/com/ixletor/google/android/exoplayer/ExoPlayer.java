// Stand-in for ExoPlayer's ExoPlayer interface, as repackaged under com.ixletor.google.android.exoplayer.
package com.ixletor.google.android.exoplayer;

import com.ixletor.google.android.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {

    /** A message for a renderer (surface, volume), delivered by {@link #sendMessages}. */
    final class ExoPlayerMessage {
        public final Renderer target;
        public final int messageType;
        public final Object message;

        public ExoPlayerMessage(Renderer target, int messageType, Object message) {
            this.target = target;
            this.messageType = messageType;
            this.message = message;
        }
    }

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void sendMessages(ExoPlayerMessage... messages);

    void blockingSendMessages(ExoPlayerMessage... messages);
}

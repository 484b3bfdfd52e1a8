package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager
{

    static int flowCounter = 1;
    private static long charKey = -8434584082248350992L;
    private static char[] encodedChars;

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors =
            new ArrayList<PlaybackControllerTerminationMonitor>();
    private AudioSessionMonitor audioSessionMonitor;

    final static class MediaAuthProcessListener
            implements ProcessResponseListener<MediaAuthorizationProcessResponse>
    {

        static int flowState = 0;
        static int flowCounter = 1;
        private static char[] encodedChars;

        private final WeakReference<PlaybackManager> managerRef;
        final boolean authRequested;
        final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        static
        {
            try
            {
                // Character table decoded from an encoded string
                char[] chars = new char[1214];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1214);
                encodedChars = chars;
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        private MediaAuthProcessListener(PlaybackManager playbackManager,
                Container<PlaybackManagerPlayerAgentAssociator> associatorContainer,
                boolean authRequested)
        {
            this.managerRef = new WeakReference<PlaybackManager>(playbackManager);
            this.associatorContainer = associatorContainer;
            this.authRequested = authRequested;
        }
    }
}

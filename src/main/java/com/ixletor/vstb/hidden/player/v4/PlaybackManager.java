package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {
    static int counterBase = 0;
    static int counterStep = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;
    private VideoSessionMonitor videoSessionMonitor;
    private AudioSessionMonitor audioSessionMonitor;
    private final AtomicBoolean started = new AtomicBoolean(false);
    boolean closed = false;
    private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();
    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override // com.ixletor.core.config.exposed.Postable
        public boolean post(Runnable command) {
            return PlaybackManager.this.serialThreadPool.post(command);
        }
    });
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<>();
    private final Queue<MediaAuthorizationProcess> authorizationProcesses = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean destroyed;

    // Fills the character table from the encoded byte data.
    static {
        try {
            char[] cArr = new char[4330];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 4330);
            decodeTable = cArr;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

}

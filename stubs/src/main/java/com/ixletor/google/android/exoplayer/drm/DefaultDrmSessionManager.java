// Stand-in for ExoPlayer's DefaultDrmSessionManager, as repackaged under com.ixletor.google.android.exoplayer.drm.
// Opens a MediaDrm session per acquisition and fetches its streaming keys through the callback on a
// worker thread, provisioning first when the device asks for it; listeners hear of keys and errors.
package com.ixletor.google.android.exoplayer.drm;

import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    public final void addListener(Handler handler, DefaultDrmSessionEventListener eventListener) {
        listeners.add(new Object[] {handler, eventListener});
    }

    @Override
    public boolean canAcquireSession(DrmInitData drmInitData) {
        return drmInitData.get(uuid) != null;
    }

    @Override
    public DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        // Each call builds a new session and opens it on its own thread, whereas ExoPlayer's
        // manager can reuse an open session and counts its acquisitions.
        final Session session = new Session(drmInitData.get(uuid));
        new Thread(new Runnable() {
            @Override
            public void run() {
                session.open();
            }
        }, "DrmSession").start();
        return session;
    }

    @Override
    public void releaseSession(DrmSession<T> drmSession) {
        ((Session) drmSession).release();
    }

    private void notifyListeners(final Exception error) {
        for (Object[] entry : listeners) {
            final DefaultDrmSessionEventListener listener = (DefaultDrmSessionEventListener) entry[1];
            ((Handler) entry[0]).post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        listener.onDrmKeysLoaded();
                    } else {
                        listener.onDrmSessionManagerError(error);
                    }
                }
            });
        }
    }

    private final class Session implements DrmSession<T> {
        private final DrmInitData.SchemeData schemeData;
        private volatile int state = STATE_OPENING;
        private volatile byte[] sessionId;
        private volatile DrmSessionException error;

        Session(DrmInitData.SchemeData schemeData) {
            this.schemeData = schemeData;
        }

        void open() {
            try {
                try {
                    sessionId = mediaDrm.openSession();
                } catch (NotProvisionedException e) {
                    ExoMediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
                    mediaDrm.provideProvisionResponse(callback.executeProvisionRequest(uuid, request));
                    sessionId = mediaDrm.openSession();
                }
                mediaDrm.createMediaCrypto(sessionId);
                state = STATE_OPENED;
                ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(sessionId, schemeData.data,
                        schemeData.mimeType, ExoMediaDrm.KEY_TYPE_STREAMING, optionalKeyRequestParameters);
                mediaDrm.provideKeyResponse(sessionId, callback.executeKeyRequest(uuid, request));
                if (state == STATE_OPENED) {
                    state = STATE_OPENED_WITH_KEYS;
                    notifyListeners(null);
                }
            } catch (Exception e) {
                if (state != STATE_RELEASED) {
                    error = new DrmSessionException(e);
                    state = STATE_ERROR;
                    notifyListeners(e);
                }
            }
        }

        synchronized void release() {
            if (state != STATE_RELEASED) {
                state = STATE_RELEASED;
                if (sessionId != null) {
                    mediaDrm.closeSession(sessionId);
                }
            }
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public DrmSessionException getError() {
            return state == STATE_ERROR ? error : null;
        }
    }
}

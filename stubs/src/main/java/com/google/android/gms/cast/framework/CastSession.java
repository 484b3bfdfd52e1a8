/*
 * Stand-in for the Google Cast framework's CastSession (not served by any registry): a session
 * with one receiver device, whose media player is the RemoteMediaClient stand-in. Messages on
 * custom namespaces are accepted; the stand-in device runs no receiver application that would act
 * on them, and receiveMessage is how the device's side sends one back.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class CastSession extends Session {

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();

    CastSession(String sessionId, CastDevice castDevice) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /**
     * Null unless the session is connected.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!isConnected()) {
            return PendingResults.immediatePendingResult(
                    new Status(CommonStatusCodes.API_NOT_CONNECTED, "The session is not connected"));
        }
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callbacks)
            throws java.io.IOException {
        Preconditions.checkMainThread("Must be called from the main thread.");
        messageCallbacks.put(namespace, callbacks);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws java.io.IOException {
        Preconditions.checkMainThread("Must be called from the main thread.");
        messageCallbacks.remove(namespace);
    }

    /**
     * The device's side: a message the receiver sends to this sender on a namespace. It reaches
     * the callback set for that namespace, if any, while the session is connected.
     */
    public void receiveMessage(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (callback != null && isConnected()) {
            callback.onMessageReceived(castDevice, namespace, message);
        }
    }
}

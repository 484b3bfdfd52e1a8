/*
 * Fans session open and close notices out to every listener registered with the inherited
 * ListenerModel. Each call wraps the loop in a Runnable and passes it to post, so the listener
 * list is read when the runnable runs and not when the notice is raised.
 */
package com.ixletor.vstb.exoplayer.service.drm;

import com.ixletor.core.config.exposed.ListenerModel;

public class DrmSessionListenerModel extends ListenerModel<DrmSessionListener> implements DrmSessionListener {
    @Override
    public void onSessionOpened(final byte[] sessionId) {
        Runnable notifyRunnable = new Runnable() {
            @Override
            public void run() {
                for (DrmSessionListener listener : getListeners()){
                    // Every listener gets the same sessionId array object, not a copy.
                    listener.onSessionOpened(sessionId);
                }
            }
        };
        post(notifyRunnable);
    }

    @Override
    public void onSessionClosed(final byte[] sessionId) {
        Runnable notifyRunnable = new Runnable() {
            @Override
            public void run() {
                for (DrmSessionListener listener : getListeners()){
                    listener.onSessionClosed(sessionId);
                }
            }
        };
        post(notifyRunnable);
    }
}

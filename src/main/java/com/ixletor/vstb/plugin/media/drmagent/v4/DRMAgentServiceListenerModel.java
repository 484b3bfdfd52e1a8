/*
 * Fans each DRMAgentServiceListener event out to every registered listener by wrapping the loop in
 * a Runnable and handing it to the inherited post. Event arguments are captured as final fields of
 * that Runnable, and getListeners is read when the Runnable runs rather than when the event is
 * raised. So the recipients are the listeners registered at delivery time, and every one of them
 * gets the same argument instance.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

/**
 * Implements the listener interface itself, so the service can raise an event through one object
 * as if it were a single listener.
 */
public class DRMAgentServiceListenerModel extends ListenerModel<DRMAgentServiceListener>implements
        DRMAgentServiceListener {
    @Override
    public void onDrmAgentLicenseRequestStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                // Listeners are fetched inside run, so one added after the event was raised but
                // before delivery still receives it.
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseRequestStarted();
                }
            }
        });
    }

    @Override
    public void onDrmAgentLicenseAcquired() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseAcquired();
                }
            }
        });
    }

    @Override
    public void onDrmAgentLicenseFailed(final PluginAgentErrorInfo errorInfo) {
        // errorInfo is final so the Runnable can capture it; the same instance reaches every
        // listener.
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentLicenseFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void onDrmAgentOpened(final Object drmData) {
        // drmData is passed through unchanged from whatever the open handler reported.
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentOpened(drmData);
                }
            }
        });
    }

    @Override
    public void onDrmAgentClosed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentClosed();
                }
            }
        });
    }

    @Override
    public void onDrmAgentFailed(final PluginAgentErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void onDrmAgentReloadRequired() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DRMAgentServiceListener listener : getListeners()) {
                    listener.onDrmAgentReloadRequired();
                }
            }
        });
    }
}

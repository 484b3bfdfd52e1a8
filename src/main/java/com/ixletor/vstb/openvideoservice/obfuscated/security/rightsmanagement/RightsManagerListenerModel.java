/*
 * Broadcasts rights sync events to the listeners held by the inherited ListenerModel. Each method
 * wraps the broadcast loop in a Runnable handed to post instead of calling listeners directly, and
 * the arguments are captured as finals so the Runnable can pass them through unchanged.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

import java.util.List;

public class RightsManagerListenerModel extends ListenerModel<RightsManagerListener> implements RightsManagerListener {

    @Override
    public void onRightsSyncStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is evaluated inside run, so the set notified is the one present
                // when the posted task executes, not when the event was raised.
                for (RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncStarted();
                }
            }
        });
    }

    @Override
    public void onRightsSyncFailed(final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void onRightsSyncCompleted(
        final List<ContentItem> updatedContentItems,
        final List<ContentItem> newContentItems,
        final List<ContentItem> failedContentItems,
        final List<ContentItem> unchangedContentItems) {
        // The same four list references go to every listener without copying, so a listener that
        // mutates one list changes what later listeners see.
        post(new Runnable() {
            @Override
            public void run() {
                for (RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncCompleted(updatedContentItems, newContentItems, failedContentItems, unchangedContentItems);
                }
            }
        });
    }
}

/*
 * Is both a DownloadPolicyListener and a list of them: each recheck request it receives is passed
 * on to every registered listener.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;

public class DownloadPolicyListenerModel extends
        ListenerModel<DownloadPolicyListener> implements DownloadPolicyListener {
    @Override
    public void onReevaluationRequired(final ValidationReason reason) {
        // The fan-out is wrapped in a Runnable given to the inherited post, so when listeners run
        // depends on how ListenerModel runs posted work; reason is final so the Runnable can
        // capture it.
        post(new Runnable() {
            @Override
            public void run() {
                for (final DownloadPolicyListener listener : getListeners()) {

                    listener.onReevaluationRequired(reason);

                }
            }
        });
    }
}

/*
 * Callback telling a listener to recheck download policies, with the reason for the recheck.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import com.ixletor.vstb.hidden.download.v3.ValidationReason;

public interface DownloadPolicyListener {
    public void onReevaluationRequired(ValidationReason reason);
}

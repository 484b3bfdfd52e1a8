package com.ixletor.vstb.exposed.download.v3.policy;

import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.hidden.download.v3.policy.DownloadPolicyListener;

/**
 * Decides whether a download task may proceed under the policy, and notifies registered listeners.
 * Monitoring of the application state is driven by the caller, so each startMonitoringAppState
 * call needs a later stopMonitoringAppState.
 */
public interface DownloadPolicyValidator {

    /**
     * Returns the state of the download + policy
     * @param reason
     * @param downloadTask The download task we need to get the download state for
     * @return The state of the download + policy
     */
    DownloadSuspendReason getDownloadPolicyState(ValidationReason reason, DownloadTask downloadTask);

    /**
     * Registers a {@link DownloadPolicyListener} to the policy validator
     * @param listener
     */
    void addListener(DownloadPolicyListener listener);

    /**
     * Unregisters a {@link DownloadPolicyListener} from the policy validator
     * @param listener
     */
    void removeListener(DownloadPolicyListener listener);

    /**
     * Starts monitoring the state of the application.
     * <p><strong>The caller must call this method when performing downloads.</strong></p>
     */
    void startMonitoringAppState();

    /**
     * Stops monitoring the state of the application.
     * <p><strong>The caller must call this method to stop the potentially-unneeded monitoring of the application.</strong></p>
     */
    void stopMonitoringAppState();

}

package com.ixletor.vstb.hidden.download.v3;

/**
 * Why the download queue evaluates its tasks against the download policy.
 */
public enum ValidationReason {
    InitialStart,
    DownloadPolicyUpdate,
    NetworkSwitchVerification,
    QueueMaxConcurrentChanged,
    QueueUpdateVerification,
    SystemTriggerVerification
}

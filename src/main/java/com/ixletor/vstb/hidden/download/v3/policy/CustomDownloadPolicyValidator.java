package com.ixletor.vstb.hidden.download.v3.policy;

import com.ixletor.vstb.hidden.download.v3.IDownloadTask;

/**
 * A custom Download Policy Validator object used to validate a given task against
 * the application's own policies.
 */
public interface CustomDownloadPolicyValidator {

    /**
     * Validates the given {@link com.ixletor.vstb.hidden.download.v3.IDownloadTask}.
     *
     * @param task The {@link com.ixletor.vstb.hidden.download.v3.IDownloadTask} to validate.
     * @return The result of the validation.
     */
    public boolean validateTask(IDownloadTask task);
}

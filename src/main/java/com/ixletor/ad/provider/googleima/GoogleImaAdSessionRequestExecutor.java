package com.ixletor.ad.provider.googleima;

import com.ixletor.ad.AdSessionRequestExecutor;
import com.ixletor.core.config.exposed.annotation.Exposed;

/**
 * IMA-specific executor that adds a hook to complete a session context on request.
 */
@Exposed
public interface GoogleImaAdSessionRequestExecutor extends AdSessionRequestExecutor {

    // use this method to trigger the ad session completion when needed.
    void onAdSessionContextCompletionRequested(GoogleImaAdSessionContext googleImaAdSessionContext);
}

/*
 * Exposed callback for the end of a stream concurrency check, handed an ErrorInfo that describes
 * the outcome.
 */
package com.ixletor.concurrency;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;

@Exposed
public interface StreamConcurrencyCheckListener
{
    void onComplete(ErrorInfo error);
}

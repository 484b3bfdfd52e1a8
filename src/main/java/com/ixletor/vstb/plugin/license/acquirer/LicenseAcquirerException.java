/*
 * Checked exception that carries the ErrorInfo for a failed acquisition step and sets no message
 * of its own.
 */
package com.ixletor.vstb.plugin.license.acquirer;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class LicenseAcquirerException extends Exception
{
    private ErrorInfo errorInfo;

    public LicenseAcquirerException(ErrorInfo errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo()
    {
        return errorInfo;
    }
}

/*
 * Bundles the outcome of one network action: the action that ran, its parsed result and its error,
 * all set once by the constructor and read back through the getters.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

public abstract class AbstractOpenVideoNetworkRequestActionResponse
{
    protected AbstractOpenVideoNetworkRequestAction mAction;
    protected ErrorInfo             mErrorInfo;
    public OpenVideoObjectParser mResult;

    /**
     * Stores each argument as given; none is checked for null here.
     */
    public AbstractOpenVideoNetworkRequestActionResponse(AbstractOpenVideoNetworkRequestAction action, OpenVideoObjectParser result, ErrorInfo errorInfo)
    {
        mAction    = action;
        mResult    = result;
        mErrorInfo = errorInfo;
    }

    public OpenVideoObjectParser getResult()
    {
        return mResult;
    }
    
    public ErrorInfo getError()
    {
        return mErrorInfo;
    }
}

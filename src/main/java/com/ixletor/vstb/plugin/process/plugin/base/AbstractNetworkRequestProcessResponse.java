/*
 * Base response holding one ErrorInfo, set by a constructor or setError and returned by getError;
 * it stays null after the no-argument constructor until setError runs.
 */
package com.ixletor.vstb.plugin.process.plugin.base;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public abstract class AbstractNetworkRequestProcessResponse  {

    protected ErrorInfo mError;

    public AbstractNetworkRequestProcessResponse() {

    }

    public AbstractNetworkRequestProcessResponse(ErrorInfo error){
        mError = error;
    }

    public void setError(ErrorInfo errorInfo) {
       mError = errorInfo;
    }

    public ErrorInfo getError(){
        return mError;
    }
}

/*
 * Binds the generic future listener model to AelErrorInfo as its error type. Each constructor
 * passes its request object, postable and listeners straight to the superclass unchanged. The only
 * behaviour added here is turning an exception into an AelErrorInfo.
 */
package com.ixletor.ael.exposed.core;

import com.ixletor.ael.exposed.error.AelErrorCode;
import com.ixletor.ael.exposed.error.AelErrorInfo;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

public class AelFutureListenerModel<ResponseType> extends GenericFutureListenerModel<ResponseType, AelErrorInfo> implements
        AelFutureListener<ResponseType>
{
    public AelFutureListenerModel()
    {
        super();
    }

    public AelFutureListenerModel(Object requestObject, GenericFutureListener<ResponseType, AelErrorInfo>... futureListeners)
    {
        super(requestObject, futureListeners);
    }

    public AelFutureListenerModel(Postable postable, GenericFutureListener<ResponseType, AelErrorInfo>... futureListeners)
    {
        super(postable, futureListeners);
    }

    public AelFutureListenerModel(Object requestObject, Postable postable, GenericFutureListener<ResponseType, AelErrorInfo>... futureListeners)
    {
        super(requestObject, postable, futureListeners);
    }

    @Override
    public AelErrorInfo createExceptionError(Exception exception)
    {
        // Whatever the exception, the result carries GENERAL_UNKNOWN_ERROR (91001), with the
        // exception attached and a fixed description naming the OnSuccess callback.
        return new AelErrorInfo.Builder(AelErrorCode.GENERAL_UNKNOWN_ERROR).setException(exception).setErrorDescription("Failed to process OnSuccess callback due to an exception").build();
    }
}

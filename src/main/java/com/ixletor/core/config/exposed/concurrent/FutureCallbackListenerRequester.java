/*
 * Adapts FutureCallbackListener so that a completion also hands back the object that started the
 * task. That object is held either strongly or through a WeakReference, and onComplete forwards to
 * the abstract three-argument onComplete with it as the first argument.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.lang.ref.WeakReference;

public abstract class FutureCallbackListenerRequester<RequestType, ResponseType> implements FutureCallbackListener<ResponseType>
{
    private final RequestType mRequestObject;

    private final WeakReference<RequestType> mRequestRefObject;

    /**
     * @param requestObject The object that initiated the task
     */
    public FutureCallbackListenerRequester(RequestType requestObject)
    {
        mRequestObject = requestObject;
        mRequestRefObject = null;
    }

    /**
     * @param requestObject The weak reference to the object that initiated the
     *            task
     */
    public FutureCallbackListenerRequester(WeakReference<RequestType> requestObject)
    {
        mRequestObject = null;
        mRequestRefObject = requestObject;
    }

    public RequestType getRequestObject()
    {
       // The weak form returns null once its referent is collected; a null WeakReference given to
       // the constructor falls back to the strong field, which is null there.
       return mRequestRefObject != null ? mRequestRefObject.get() : mRequestObject;
    }

    @Override
    public void onComplete(Object requestObject, ResponseType dataReturned)
    {
        onComplete(getRequestObject(), requestObject, dataReturned);
    }

    public abstract void onComplete(RequestType requestReturned, Object requestObject, ResponseType dataReturned);
}

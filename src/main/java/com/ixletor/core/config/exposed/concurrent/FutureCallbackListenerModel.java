/*
 * Collects FutureCallbackListener instances and relays each completion to all of them through
 * ListenerModel's post. The model is also a FutureCallbackListener itself, so one model can be
 * registered as a listener of another. Every constructor ends in the four-argument one, which
 * passes the Postable and listeners to the superclass and keeps an optional request object for the
 * single-argument onComplete.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;

public class FutureCallbackListenerModel<ResponseType> extends ListenerModel<FutureCallbackListener<ResponseType>> implements FutureCallbackListener<ResponseType> {

    private final Object mRequestObject;

    public FutureCallbackListenerModel() {
        // The cast to the array type hands null over as the whole listener array rather than as
        // one element of it.
        this(null, (Postable) null, (FutureCallbackListener<ResponseType>[]) null);
    }

    public FutureCallbackListenerModel(Object requestObject, FutureCallbackListener<ResponseType>... listeners) {
        this(requestObject, (Postable) null, listeners);
    }

    public FutureCallbackListenerModel(Postable postableRunner, FutureCallbackListener<ResponseType>... listeners) {
        this(null, postableRunner, listeners);
    }

    public FutureCallbackListenerModel(Object requestObject, Postable postableRunner, FutureCallbackListener<ResponseType>... listeners) {
        super(postableRunner, listeners);
        mRequestObject = requestObject;
    }

    public Object getRequestObject() {
        return mRequestObject;
    }

    /**
     * Supplies the request object stored at construction, which is null for the constructors that
     * take none.
     */
    public void onComplete(final ResponseType dataRetuned) {
        onComplete(getRequestObject(), dataRetuned);
    }

    @Override
    public void onComplete(final Object request, final ResponseType data) {
        // Listeners are read inside the posted task, so the set notified is the one present when
        // the task runs.
        post(new Runnable() {
            @Override
            public void run() {
                // The try wraps each listener. A listener that throws does not stop the listeners
                // after it, and the exception is logged but not rethrown.
                for (FutureCallbackListener<ResponseType> listener : getListeners()) {
                    try {
                        listener.onComplete(request, data);
                    } catch (Exception e) {
                        CoreManager.aLog().e(e);
                    }
                }
            }
        });
    }
}

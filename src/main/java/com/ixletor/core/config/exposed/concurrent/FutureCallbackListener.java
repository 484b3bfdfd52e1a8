package com.ixletor.core.config.exposed.concurrent;

/**
 * Interface used for callbacks when the task has completed.
 */
public interface FutureCallbackListener<ResponseType> {

    /**
     * The task has completed. Regardless of the success or error this callback
     * will get called. This is Especially useful for tasks where you are not
     * concerned with the success or errors
     *
     * @param request Optional parameter to correlate which requester made this
     *                request
     * @param data    Object which provides the responses data in which the caller
     *                should type cast to the expecting type
     */
    public void onComplete(Object request, ResponseType data);
}

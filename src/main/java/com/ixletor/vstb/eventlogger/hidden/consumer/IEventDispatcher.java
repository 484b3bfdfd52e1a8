package com.ixletor.vstb.eventlogger.hidden.consumer;

/**
 * Interface for all different implementation of event logger network dispatcher.
 *
 */
public interface IEventDispatcher {
    void startDispatchingProcess();
    /**
     * True posts a dispatch now; false posts it after the current wait time.
     */
    void dispatch(boolean isImmediately);
    void dispatch();
    void stopDispatchingProcess();
    boolean isReadyToDispatch();
}

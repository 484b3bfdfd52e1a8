package com.Prilano.OnDemand.common.view.binder;

/**
 * ViewBinders should handle their respective ResponseModels and bind them to the view.
 * Their purpose is to separate concerns when managing the response of a UseCase and binding it properly to the view.
 *
 * @param <D> The UseCase model for displaying on screen.
 * @param <E> The ErrorModel for the error view.
 */
public interface ViewBinder<D, E> {

    /**
     * Receives data to bind to view.
     *
     * @param displayModel Processed data for displaying on view.
     */
    void bindToView(D displayModel);

    /**
     * Receives data to bind to the error view.
     *
     * @param errorModel Processed data for displaying on error view.
     */
    void bindToErrorView(E errorModel);
}

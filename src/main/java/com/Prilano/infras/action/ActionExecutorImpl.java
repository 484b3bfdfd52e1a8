package com.Prilano.infras.action;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of an action executor that's based on Android Loader.
 */
public final class ActionExecutorImpl<RES,REQ>
        implements LoaderManager.LoaderCallbacks<RES>, ActionExecutor<REQ, RES> {

    private final LoaderManager loaderManager;
    private final LoaderIdRegistry loaderIdRegistry;
    private final WorkerProvider workers;
    private final String actionType;
    private final Logger logger = Loggers.logger;

    private final Context context;
    /**
     * These hold only the most recent call's values; onCreateLoader reads them, so a later
     * initLoader or restartLoader replaces what an earlier one set.
     */
    private Action<REQ, RES> action;
    private ResponseCallback<RES> callback;
    private REQ request;
    /** Callback for each loader id, read by onLoadFinished. */
    private final Map<Integer, ResponseCallback<RES>> callbacks = new HashMap<Integer, ResponseCallback<RES>>();

    /**
     * Constructor.
     *
     * @param context Context to be passed to a ActionLoader.
     * @param loaderManager LoaderManager to use to load the Loader
     * @param loaderIdRegistry a LoaderIdRegistry instance
     * @param workers a worker provider for background tasks
     * @param actionType the action type as recognized by a WorkerProvider
     */
    public ActionExecutorImpl(Context context, LoaderManager loaderManager,
            LoaderIdRegistry loaderIdRegistry, WorkerProvider workers, String actionType) {
        super();
        this.context =  context;
        this.loaderManager = loaderManager;
        this.loaderIdRegistry = loaderIdRegistry;
        this.workers = workers;
        this.actionType = actionType;
    }

    /**
     * Initializes the loader for the request's loader id.
     *
     * @param action the {@link Action} to execute
     * @param request the request to be passed to the {@link Action} when executed
     * @param callback the Listener that should listen for the {@link Action} results when executed
     */
    public final void initLoader(Action<REQ, RES> action, REQ request, ResponseCallback<RES> callback) {
        // Set before the manager is called, because onCreateLoader builds the loader from these fields.
        this.action = action;
        this.callback = callback;
        this.request = request;
        // Equal requests get the same id for a given loader manager, so repeated calls map to one
        // loader id.
        int loaderId = this.loaderIdFor(request);
        this.callbacks.put(loaderId, callback);
        this.loaderManager.initLoader(loaderId, null, this);
    }

    /**
     * Restarts the loader for the request's loader id.
     *
     * @param action the {@link Action} to execute
     * @param request the request to be passed to the {@link Action} when executed
     * @param callback the Listener that should listen for the {@link Action} results when executed
     */
    public final void restartLoader(Action<REQ, RES> action, REQ request, ResponseCallback<RES> callback) {
        this.action = action;
        this.callback = callback;
        this.request = request;
        int loaderId = this.loaderIdFor(request);
        this.callbacks.put(loaderId, callback);
        this.loaderManager.restartLoader(loaderId, null, this);
    }

    /**
     * Returns the loader id for a request, allocating one the first time
     * the request is seen for this loader manager.
     */
	private int loaderIdFor(REQ request) {
        // make sure the map has an entry for the loaderManager's context
        Map<Integer, Map<Object, Integer>> idsByLoader = this.loaderIdRegistry.idsByLoader;
        // Keyed by the context's hash code: getLoaderManager() hands out a new LoaderManager
        // object on each call, while the loaders it holds stay with the fragment or activity.
        int loaderManagerHashCode = this.context.hashCode();
        Map<Object, Integer> registry = idsByLoader.get(loaderManagerHashCode);
        if (registry == null) {
            registry = new HashMap<Object, Integer>();
            idsByLoader.put(loaderManagerHashCode, registry);
            // if the map has no entry, then we know the request has never
            // been seen before, so we allocate an id
            return this.loaderIdRegistry.allocateId(this.context, registry, request);
        }
        // the registry already exists, then we can check for the request
        Integer loaderId = registry.get(request);
        if (loaderId == null) {
            // the request has not been assigned a loader id yet
            return this.loaderIdRegistry.allocateId(this.context, registry, request);
        }
        // the request id for the request had already been allocated
        return loaderId.intValue();
    }

	/**
	 * Creates the loader that executes the current action.
	 */
	@Override
	public final Loader<RES> onCreateLoader(int id, Bundle args) {
		logger.debug("ActionExecutorAndroidLoaderImpl", "creating new AndroidLoader for action type " + this.actionType);
        // Built from the fields of the most recent initLoader or restartLoader call.
        return new ActionLoader<REQ, RES>(this.context, this.workers, this.actionType, this.action, this.request);
	}

	/**
	 * Forwards the loaded response to the callback.
	 */
	@Override
	public final void onLoadFinished(Loader<RES> loader, RES responseData) {
		// This is the callback passed with the request whose loader produced this response.
		this.callbacks.get(loader.getId()).onResponse(responseData);
	}

	@Override
	public final void onLoaderReset(Loader<RES> loader) {
	}
}

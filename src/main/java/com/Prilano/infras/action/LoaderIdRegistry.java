package com.Prilano.infras.action;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A registry of loader ids mapped to loader managers and requests.
 */
public final class LoaderIdRegistry {
	/**
	 * Both maps are keyed by the hash code of the loader manager's context and are plain HashMaps
	 * with no synchronization.
	 */
	private final Map<Integer, AtomicInteger> counters;
	final Map<Integer, Map<Object, Integer>> idsByLoader;
	
	/**
	 * Constructor.
	 */
	public LoaderIdRegistry() {
        this.counters = new HashMap<Integer, AtomicInteger>();
        this.idsByLoader = new HashMap<Integer, Map<Object, Integer>>();
	}
	
	/**
	 * Allocate a Loader id for a loaderManager and a request.
	 * <p/>
	 * Ids are counted per context hash code.
	 * 
	 * @param context the context of the loaderManager to be linked to the loader being created
	 * @param registry a map of requests to loader ids
	 * @param request the request for which the loader is being allocated an id
	 */
	final int allocateId(Context context, Map<Object, Integer> registry, Object request) {
        // get the next available loader id for this loaderManager's context
        int loaderManagerHashCode = context.hashCode();
        AtomicInteger counter = this.counters.get(loaderManagerHashCode);
        if (counter == null) {
            counter = new AtomicInteger(0);
            this.counters.put(loaderManagerHashCode, counter);
        }
        // Ids start at 0 per context hash code and grow by one per new request, e.g. first request
        // 0, second 1; they are never reused or freed.
        int loaderId = counter.getAndIncrement();
        // register the loaderId
        registry.put(request, Integer.valueOf(loaderId));
        return loaderId;
	}
	
}

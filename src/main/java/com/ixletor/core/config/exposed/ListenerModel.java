package com.ixletor.core.config.exposed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * @param <T> Data type.
 */
public class ListenerModel<T> implements Postable {
    // Guarded by synchronizing on the list itself, since it may be accessed cross-thread
    private final List<T> mListeners = new LinkedList<T>();
    /**
     * Without a handler, post runs callbacks synchronously on the calling thread.
     */
    private Postable mCallbackHandler = null;

    /**
     * Constructs this thing with no callback handler
     */
    public ListenerModel() {

    }

    /**
     * Constructs this thing with the given callback handler
     *
     * @param callbackHandler
     *            the handler to be used by {@link #post(Runnable)}
     * @param listeners
     *            vararg list of listeners to be added to this ListenerModel.
     */
    @SafeVarargs
    public ListenerModel(Postable callbackHandler, T... listeners) {
        // A null array and null entries are skipped; equal listeners collapse to one through
        // addListener.
        mCallbackHandler = callbackHandler;
        if (listeners != null) {
            for (T t : listeners) {
                if (t != null) {
                    addListener(t);
                }
            }
        }
    }

    /**
     * Add a {@code listener} to the {@link ListenerModel}.
     *
     * @param listener listener to be added.
     */
    public void addListener(T listener) {
        // Null throws NullPointerException. An equal listener that is already present is replaced
        // in place by the new instance and keeps its position, so this path never adds a
        // duplicate.
        Validate.notNull(listener, "listener", new Object[]{});
        synchronized (mListeners) {
            int index = mListeners.indexOf(listener);
            if (index == -1) {
                mListeners.add(listener);
            } else {
                mListeners.remove(index);
                mListeners.add(index, listener);
            }
        }
    }

    /**
     * Adds a whole collection of listeners simultaneously
     *
     * @param listeners
     *            the collection of listeners
     */
    public void addListeners(Collection<T> listeners) {
        Validate.notNull(listeners, "listener", new Object[]{});
        synchronized (mListeners) {
            // Unlike addListener, elements go in unchecked, so duplicates and nulls from the
            // collection are kept.
            mListeners.addAll(listeners);
        }
    }

    /**
     * Remove a {@code listener} from the {@link ListenerModel}.
     *
     * @param listener listener to be removed.
     * @return true if the listener was contained in this model
     */
    public synchronized boolean removeListener(T listener) {
        // Locks this instance before the list, and each nested model is entered while both locks
        // are held.
        synchronized (mListeners) {
            // Removes only the first equal entry at this level; nested ListenerModel entries are
            // searched next.
            boolean result = mListeners.remove(listener);
            Iterator<T> iter = mListeners.iterator();
            while (iter.hasNext()) {
                T f = iter.next();
                if (f instanceof ListenerModel) {
                    @SuppressWarnings("unchecked")
                    ListenerModel<T> lm = (ListenerModel<T>) f;
                    if (lm.removeListener(listener)) {
                        result = true;
                        if (lm.getListeners().isEmpty()) {
                            // Drop nested models that became empty after the removal
                            iter.remove();
                        }
                    }
                }
            }
            return result;
        }
    }

    /** Remove all listeners */
    public synchronized void removeAllListeners() {
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    /**
     * Return an unmodifiable list of {@link ListenerModel#mListeners}.
     *
     * @return the list of listeners in a {@link ListenerModel} instance.
     */
    public List<T> getListeners() {
        synchronized (mListeners) {
            // Returns a snapshot, so later changes do not show in it and it can be iterated
            // without holding the lock.
            return Collections.unmodifiableList(new ArrayList<T>(mListeners));
        }
    }

    /**
     * Set the single listener. This clears the entire current list and adds the new
     * listener.
     *
     * @param listener Listener to be added.
     */
    public void setListener(T listener) {
        synchronized (mListeners) {
            mListeners.clear();
            // A null argument just empties the model.
            if (listener != null) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Return the first listener out of the list contained in the current {@link ListenerModel}
     * instance.
     *
     * @return the {@code first} listener in the {@link ListenerModel#mListeners}
     */
    public T getListener() {
        synchronized (mListeners) {
            return mListeners.isEmpty() ? null : mListeners.get(0);
        }
    }

    /**
     * Return the current size of the listeners list.
     *
     * @return the size of listeners list contained in {@link ListenerModel}
     */
    public int size() {
        synchronized (mListeners) {
            return mListeners.size();
        }
    }

    public Postable getCallbackHandler() {
        return mCallbackHandler;
    }

    public void setCallbackHandler(Postable callbackHandler) {
        mCallbackHandler = callbackHandler;
    }

    /**
     * The Handler is captured as is, so a null one fails only when post is called. A literal null
     * argument to setCallbackHandler does not compile, since both overloads match it.
     */
    public void setCallbackHandler(final Handler handler) {
        setCallbackHandler(new Postable() {
            @Override
            public boolean post(Runnable r) {
                return handler.post(r);
            }
        });
    }

    @Override
    public boolean post(Runnable r) {
        if (mCallbackHandler != null) {
            return mCallbackHandler.post(r);
        } else {
            // Runs synchronously on the caller's thread and always reports success.
            r.run();
            return true;
        }
    }

    /**
     * Subclasses may override this method to wrap all runs. The default implementation
     * just runs the runnable immediately.
     *
     * @param r
     *            The runnable to run.
     */
    public void run(Runnable r) {
        r.run();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (obj instanceof ListenerModel) {
            ListenerModel<?> anchor = (ListenerModel<?>) obj;
            // Two empty models are equal only when they are the same instance, which matches the
            // identity hash code used for empty models.
            if (!getListeners().isEmpty() || !anchor.getListeners().isEmpty()) {
                EqualsBuilder builder = new EqualsBuilder();
                builder.append(getListeners(), anchor.getListeners());
                result = builder.isEquals();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash follows the current listeners, so a model must not change its listeners while
        // it is held in a hash-based collection.
        if (getListeners().isEmpty()) {
            result = super.hashCode();
        } else {
            // Fixed odd seed and multiplier for the hash code builder
            HashCodeBuilder builder = new HashCodeBuilder(844609, 1178041);
            result = builder.append(getListeners()).toHashCode();
        }
        return result;
    }

}

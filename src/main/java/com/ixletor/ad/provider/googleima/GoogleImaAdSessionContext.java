package com.ixletor.ad.provider.googleima;

import android.view.ViewGroup;

import com.ixletor.ad.AdSessionContext;
import com.ixletor.ad.InvalidContextException;
import com.ixletor.core.config.exposed.annotation.Exposed;

import java.lang.ref.WeakReference;

/**
 * This class is a container of data objects that can be used to associate a particular Ad session with required objects like player,
 * UI container etc. for that particular ad session.
 */
@Exposed
public final class GoogleImaAdSessionContext extends AdSessionContext {

    /**
     * Held weakly so this context does not keep the view from being garbage-collected. It starts
     * empty, so get() returns null until a view is set.
     */
    private WeakReference<ViewGroup> mAdVideoRenderViewRef = new WeakReference<ViewGroup>(null);
    private boolean mPreloadEnabled;

    /*
     *  Package private constructor - so that no other package can create an instance of it.
     */
    GoogleImaAdSessionContext(){
    }

    public final void setAdVideoPlayerHolderView(ViewGroup adVideoPlayerContainerView) {
        mAdVideoRenderViewRef = new WeakReference<>(adVideoPlayerContainerView);
    }

    /**
     * Null if the view was never set or has been collected; validate() then fails.
     */
    public final ViewGroup getAdVideoPlayerHolderView(){
        return mAdVideoRenderViewRef.get();
    }

    public final void setPreloadEnable(boolean isPreLoadEnabled) {
        mPreloadEnabled = isPreLoadEnabled;
    }

    public final boolean isPreloadEnabled() {
        return mPreloadEnabled;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void validate() throws InvalidContextException {

        // The rendering view is checked first, so a context missing both views reports only that
        // one.
        if( getAdVideoRenderingView() == null ){
            throw new InvalidContextException("UI container that renders ad video and related controls is not set in GoogleImaAdSessionContext instance.");
        } else if(getAdVideoPlayerHolderView() == null){
            throw new InvalidContextException("Ad video native player's video view is not set in GoogleImaAdSessionContext instance.");
        }
    }
}

package com.ixletor.vstb.exposed.player.v4.preview;

import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;

/**
 * Follows playback callbacks to decide when the strategy starts loading.
 */
public class PreviewController extends PlaybackControllerListenerModel {
    private FrameLayout container;
    private PlaybackController playbackController;

    private PreviewConfiguration configuration;
    private PreviewStrategy strategy;
    private PreviewStrategyResolver strategyResolver;
    private PreviewControllerListener listener;
    private boolean strategyConfigured;

    public PreviewController(PlaybackController playbackController) {
        this(playbackController, new PreviewStrategyResolverImpl());
    }

    PreviewController(PlaybackController playbackController, PreviewStrategyResolver strategyResolver) {
        this.container = new FrameLayout(playbackController.getContext());
        this.playbackController = playbackController;
        // Registered in the constructor, so state callbacks arrive from creation on.
        this.playbackController.addListener(this);
        this.strategyResolver = strategyResolver;
    }

    /**
     * After registering a valid listener through setListener, use this method to configure
     * features of the preview images. You must call this method before starting playback
     * of the content.
     * @param configuration non-null instance of PreviewConfiguration
     */
    public void configure(PreviewConfiguration configuration) {
    	// A configuration is accepted only once.
    	if (this.configuration != null) {
    		throw new IllegalStateException("preview controller already configured");
    	}
		
        if (this.playbackController.getState() != PlaybackControllerState.NOT_RUNNING) {
            throw new IllegalStateException("preview controller must be configured before starting playback");
        }
		
        if (listener == null) {
        	throw new NullPointerException("preview controller listener must be set before configuring");
        }

        this.configuration = configuration;
        
		// The strategy is only created here. Loading starts later, from a playback callback,
		// through configureStrategy.
		strategy = strategyResolver.resolveStrategy(this.configuration.getMode(), this.listener);
		
        container.addView(strategy.getView());

        // Must come before strategy.configure, because readiness and errors are sent to this
        // listener.
        strategy.setListener(this.listener);
    }

    public void setListener(PreviewControllerListener listener) {
        if (listener == null) {
        	throw new NullPointerException("attempted to set preview controller listener to null");
        }
    	
    	this.listener = listener;
    }
    
    private void configureStrategy() {
    	if (configuration != null) {
    		// Passes the playback duration at the time of the callback to size the prefetch range.
    		strategy.configure(this.configuration, playbackController.getDuration());
    		strategyConfigured = true;
    	}
    }

    /**
     * When you need to show a preview image, call this method. The time should be consistent with
     * the player and any times returned from getDuration() from the player.
     * @param time time in milliseconds into the video for which this preview should be shown
     */
    public void seekToTime(long time) {
        if (strategy == null) {
            throw new IllegalStateException("preview controller not configured");
        }
        strategy.seekToTime(time);
    }

    /**
     * Returns the View containing all preview images
     * @return a view
     */
    public FrameLayout getView() {
        return this.container;
    }

    /**
     * Releases resources used by the preview controller
     */
    public void close() {
    	if (strategy != null) {
    		strategy.close();
    	}
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // A playback error closes the strategy, which stops further preview downloads.
        close();
    }

	@Override
	public void onStateChanged(PlaybackControllerState state) {
		if (state == PlaybackControllerState.PREPARED) {
			// Without deferred loading, preview loading starts as soon as playback is prepared.
			if (configuration != null && !configuration.isDeferredLoadingEnabled()) {
				configureStrategy();
			}
		}
	}
	
	@Override
	public void onBufferingStateChanged(boolean isBuffering) {
		if (!isBuffering) {
			PlaybackControllerState state = playbackController.getState();
			if (state == PlaybackControllerState.PREPARED || state == PlaybackControllerState.STARTED || state == PlaybackControllerState.PAUSED) {
				if (!strategyConfigured && configuration != null && configuration.isDeferredLoadingEnabled()) {
					configureStrategy();
				}
			}
		}
	}
}

package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.ref.WeakReference;

/**
 * This class acts as a wrapper for various {@link Runnable} objects that need to weakly reference a {@link PlayerInterface}.
 */
public abstract class PlayerRunnable<T extends PlayerInterface> extends WeakRunnable<T> {

    /**
     * Constructor.
     * 
     * @param pi The player that will be weakly referenced.
     */
    public PlayerRunnable(T pi) {
        // Wrapping in a WeakReference keeps a queued runnable from holding the player in memory.
        super(new WeakReference<T>(pi));
    }

    /**
     * Constructor.
     * 
     * @param pi The weak reference to the player.
     */
    public PlayerRunnable(WeakReference<T> pi) {
        super(pi);
    }

    /**
     * Any Exception from execute aborts playback with PLUGIN_PLAYER_UNKNOWN_ERROR and carries the
     * exception. Errors are not caught.
     */
    @Override
    protected void safeRun(T reference) {
        try {
            execute(reference);
        }
        catch (Exception ex) {
            reference.abortPlaybackWithError(
                    new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription("Failed to execute due to an exception inside Plugin Player")
                            .setException(ex)
                            .build()
            );
        }
    }

    public abstract void execute(T pi) throws Exception;

}

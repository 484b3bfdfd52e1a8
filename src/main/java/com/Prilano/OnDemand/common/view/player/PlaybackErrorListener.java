/*
 * Callback for a click on an error button, with a no-op EMPTY default.
 */
package com.Prilano.OnDemand.common.view.player;

public interface PlaybackErrorListener {

    PlaybackErrorListener EMPTY = new PlaybackErrorListenerEmptyImpl();

    void onErrorButtonClicked();
}

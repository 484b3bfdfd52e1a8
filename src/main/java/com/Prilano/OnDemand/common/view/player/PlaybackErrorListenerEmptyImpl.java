/*
 * No-op implementation that backs PlaybackErrorListener.EMPTY; clicks on it are ignored.
 */
package com.Prilano.OnDemand.common.view.player;

public class PlaybackErrorListenerEmptyImpl implements PlaybackErrorListener {
    @Override
    public void onErrorButtonClicked() {
    }
}

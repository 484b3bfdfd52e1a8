/*
 * Turns the retry button of a blackout error into a full playback restart, reaching the playback
 * presenter through the result handler, its response listener and the live presenter.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class BlackoutErrorRetryListener implements PlaybackErrorListener {
    final BlackoutHeartbeatResultHandler handler;

    BlackoutErrorRetryListener(BlackoutHeartbeatResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorButtonClicked() {
        handler.listener.presenter.playbackPresenter.reinitializePlayback();
    }
}

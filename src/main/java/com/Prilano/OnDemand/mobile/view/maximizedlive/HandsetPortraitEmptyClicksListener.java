/*
 * Implements PlaybackClicksListener so that each callback only writes a debug log entry with its
 * own name and takes no other action, giving callers a listener they can invoke without effect.
 * All seven entries share one tag string, which differs from the class name, so log filters must
 * search for that tag.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.infras.logging.Loggers;

public final class HandsetPortraitEmptyClicksListener
    implements PlaybackClicksListener
{

    /**
     * Package-private, so only classes in this package can create one; it holds no state.
     */
    HandsetPortraitEmptyClicksListener()
    {
    }

    @Override
    public final void onPlayClicked()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onPlayClicked()");
    }

    @Override
    public final void onPauseClicked()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onPauseClicked()");
    }

    @Override
    public final void showClosedCaption()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "showClosedCaption()");
    }

    @Override
    public final void hideClosedCaption()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "hideClosedCaption()");
    }

    @Override
    public final void onMaximizePlaybackClicked()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onMaximizePlaybackClicked()");
    }

    @Override
    public final void onMuteClicked()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onMuteClicked()");
    }

    @Override
    public final void onUnMuteClicked()
    {
        Loggers.logger.debug("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onUnMuteClicked()");
    }
}

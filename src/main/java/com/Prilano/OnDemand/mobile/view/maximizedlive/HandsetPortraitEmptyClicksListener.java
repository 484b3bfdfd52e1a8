package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.infras.logging.Loggers;

/**
 * Listener that does nothing but log each click. Its constructor is package-private, so only
 * classes in this package can create one.
 */
public final class HandsetPortraitEmptyClicksListener
    implements PlaybackClicksListener
{

    HandsetPortraitEmptyClicksListener()
    {
    }

    @Override
    public final void onPlayClicked()
    {
        // Every method logs under the same tag, so all of these calls can be filtered together.
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onPlayClicked()");
    }

    @Override
    public final void onPauseClicked()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onPauseClicked()");
    }

    @Override
    public final void showClosedCaption()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "showClosedCaption()");
    }

    @Override
    public final void hideClosedCaption()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "hideClosedCaption()");
    }

    @Override
    public final void onMaximizePlaybackClicked()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onMaximizePlaybackClicked()");
    }

    @Override
    public final void onMuteClicked()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onMuteClicked()");
    }

    @Override
    public final void onUnMuteClicked()
    {
        Loggers.logger.log("PlaybackOverlayHandsetPortraitClicksListenerEmptyImpl", "onUnMuteClicked()");
    }
}

/*
 * Builds the event recorded under the ERROR entry of the event list. It holds one required error
 * parameter and four optional ones (advertising, playback state, player information, download
 * content), which are exposed through the three property interfaces it implements. Callers must
 * set the error with setEventError before validation, because validateRequiredData rejects the
 * event while that field is null.
 */
package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;

/**
 * The ErrorEvent class represents the error event.
 * <p>
 * System error requires an instance of {@link EventErrorParam}.
 * 
 */

public final class ErrorEvent extends VstbBaseEvent implements AdvertisingEventProperties, DownloadEventProperties, PlaybackEventProperties {

    /**
     * The only field that validation checks; it stays null until setEventError is called.
     */
    private EventErrorParam error;

    /**
     * The four fields below are optional context; nothing here checks them, and they stay null
     * unless set.
     */
    private AdvertisingParam advertising;
    private PlaybackStateParam playbackState;
    private PlayerInformationParam playerInformation;
    private DownloadContentParam downloadContent;


    /**
     * Instantiates a new error event.
     */
    public ErrorEvent() {
        // The id and name come from the same ERROR constant, so every instance reports the same
        // event type whatever optional data it carries.
        super(VstbEventListEnum.ERROR.getEventId(), VstbEventListEnum.ERROR.getEventName());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties#getAdvertising()
     */
    @Override
    public final AdvertisingParam getAdvertising() {
        return advertising;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties#setAdvertising (com.ixletor.vstb.eventlogger.hidden.events.model. AdvertisingParam)
     */
    @Override
    public final void setAdvertising(AdvertisingParam advertising) {
        // Stores the value as passed, so passing null clears any earlier advertising data.
        this.advertising = advertising;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties#getPlaybackState()
     */
    @Override
    public final PlaybackStateParam getPlaybackState() {
        return playbackState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties#setPlaybackState(com. quickplay.vstb.eventlogger.hidden.events.model.PlaybackStateParam)
     */
    @Override
    public final void setPlaybackState(PlaybackStateParam playbackState) {
        // Like the other setters, this replaces the previous value outright rather than merging
        // with it.
        this.playbackState = playbackState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties#getPlayerInformation()
     */
    @Override
    public final PlayerInformationParam getPlayerInformation() {
        return playerInformation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties#setPlayerInformation (com.ixletor.vstb.eventlogger.hidden.events.model. PlayerInformationParam)
     */
    @Override
    public final void setPlayerInformation(PlayerInformationParam playerInformation) {
        this.playerInformation = playerInformation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties#getDownloadContent()
     */
    @Override
    public final DownloadContentParam getDownloadContent() {
        return downloadContent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties#setDownloadContent(com. quickplay.vstb.eventlogger.hidden.events.model.DownloadContentParam)
     */
    @Override
    public final void setDownloadContent(DownloadContentParam downloadContent) {
        // Any download data set here is independent of the required error and does not affect
        // validation.
        this.downloadContent = downloadContent;
    }

    /**
     * Validate required data.
     *
     * @return true, if successful
     */
    @Override
    public final boolean validateRequiredData() {
        // The base class checks run first, so a failure there invalidates the event regardless of
        // the error field.
        boolean isValid = super.validateRequiredData();
        // The && short-circuits, so the error is checked only when the base checks pass; for
        // example, base true with a null error gives false.
        return isValid && getEventError() != null;
    }

    /**
     * Gets the event error.
     *
     * @return the event error
     */
    public final EventErrorParam getEventError() {
        return error;
    }

    /**
     * Sets the event error.
     *
     * @param error the new event error
     */
    public final void setEventError(EventErrorParam error) {
        // This must be called with a non-null value for validateRequiredData to return true.
        this.error = error;
    }
}

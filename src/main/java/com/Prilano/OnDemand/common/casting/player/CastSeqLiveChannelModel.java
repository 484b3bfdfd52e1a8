/*
 * Holds PlayerCastMetadata for the current, previous and next channel in a sequence. Each
 * reference is set and read on its own and may be null until set. Nothing here keeps the three in
 * step, so callers must update each neighbour when the current channel changes.
 */
package com.Prilano.OnDemand.common.casting.player;

public class CastSeqLiveChannelModel {
    private PlayerCastMetadata currentChannelResource;

    private PlayerCastMetadata previousChannelResource;

    private PlayerCastMetadata nextChannelResource;

    public void setCurrentChannelResource(PlayerCastMetadata resource) {
        currentChannelResource = resource;
    }

    public void setPreviousChannelResource(PlayerCastMetadata channelResource) {
        previousChannelResource = channelResource;
    }

    public void setNextChannelResource(PlayerCastMetadata channelResource) {
        nextChannelResource = channelResource;
    }

    public PlayerCastMetadata getCurrentChannelResource() {
        return currentChannelResource;
    }

    public PlayerCastMetadata getPreviousChannelResource() {
        return previousChannelResource;
    }

    public PlayerCastMetadata getNextChannelResource() {
        return nextChannelResource;
    }
}

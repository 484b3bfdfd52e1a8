package com.Prilano.OnDemand.domain.usecase.playback.data;

/**
 * No ad marker: zero offset and duration, empty name.
 */
final class AdMarkerDataEmptyImpl extends AdMarkerData {

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }
}

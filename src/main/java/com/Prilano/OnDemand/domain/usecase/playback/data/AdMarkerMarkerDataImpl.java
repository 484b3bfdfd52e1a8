package com.Prilano.OnDemand.domain.usecase.playback.data;

/**
 * One ad break of a VOD asset, in whole seconds: it starts at the offset and lasts until the end
 * position. The name is the break's placement (PreRoll, MidRoll or PostRoll).
 */
public final class AdMarkerMarkerDataImpl extends AdMarkerData {
    public final int startPosition;
    public final int endPosition;
    public final String adProvider;
    public final String adProviderUrl;
    public final String type;
    public final String position;

    /**
     * Unset strings become empty strings.
     */
    public static final class AdMarkerDataBuilder {
        public int startPosition;
        public int endPosition;
        public String adProvider;
        public String adProviderUrl;
        public String type;
        public String position;

        public AdMarkerData build() {
            return new AdMarkerMarkerDataImpl(this);
        }
    }

    private AdMarkerMarkerDataImpl(AdMarkerDataBuilder builder) {
        startPosition = builder.startPosition;
        endPosition = builder.endPosition;
        adProvider = builder.adProvider != null ? builder.adProvider : "";
        adProviderUrl = builder.adProviderUrl != null ? builder.adProviderUrl : "";
        type = builder.type != null ? builder.type : "";
        position = builder.position != null ? builder.position : "";
    }

    @Override
    public int getDuration() {
        return endPosition - startPosition;
    }

    @Override
    public int getOffset() {
        return startPosition;
    }

    @Override
    public String getName() {
        return position;
    }
}

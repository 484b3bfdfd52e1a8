/*
 * Immutable domain model of a live channel produced by the discovery converter. Instances can only
 * be made through LiveChannelDataBuilder. Its build() swaps null references for defaults:
 * QPLiveChannelId.NULL for the id, PlaybackData.EMPTY, Entitlements.EMPTY, and Nulls.orEmpty for
 * each string. The getters return these stored values unchanged. equals compares every field,
 * while hashCode mixes in only a subset of them.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

public class QPLiveChannelData extends LiveChannel {
    private final ChannelId id;
    private final String name;
    private final String contentProviderName;
    private final String imageUrl;
    private final String whiteLogoUrl;
    private final String sdk;
    private final String brandId;
    private boolean restartPlaybackEnabled;
    private boolean doesSupportBlackout;
    private final PlaybackData playbackData;
    private Entitlements entitlements;
    private String externalId;
    private final String externalSystemId;
    private String distributionRights;
    private String streamEnabled;

    /**
     * Private, so each instance passes through the builder's default substitution. The argument
     * order must match the call in build(), because many neighbouring parameters share the String
     * type and a swap would still compile.
     */
    private QPLiveChannelData(
            ChannelId id,
            String name,
            String contentProviderName,
            String imageUrl,
            String whiteLogoUrl,
            String sdk,
            String brandId,
            boolean restartPlaybackEnabled,
            boolean doesSupportBlackout,
            PlaybackData playbackData,
            Entitlements entitlements,
            String externalId,
            String externalSystemId,
            String distributionRights,
            String streamEnabled
    ) {
        this.id = id;
        this.name = name;
        this.contentProviderName = contentProviderName;
        this.imageUrl = imageUrl;
        this.whiteLogoUrl = whiteLogoUrl;
        this.sdk = sdk;
        this.brandId = brandId;
        this.restartPlaybackEnabled = restartPlaybackEnabled;
        this.doesSupportBlackout = doesSupportBlackout;
        this.playbackData = playbackData;
        this.entitlements = entitlements;
        this.externalId = externalId;
        this.externalSystemId = externalSystemId;
        this.distributionRights = distributionRights;
        this.streamEnabled = streamEnabled;
    }

    @Override
    public ChannelId getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getWhiteLogoUrl() {
        return whiteLogoUrl;
    }

    @Override
    public boolean isRestartPlaybackEnabled() {
        return restartPlaybackEnabled;
    }

    @Override
    public boolean doesSupportBlackout() {
        return doesSupportBlackout;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public String getSdk() {
        return sdk;
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getExternalSystemId() {
        return externalSystemId;
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }

    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    /**
     * Compares both boolean flags and every reference field null-safely. The exact-class check
     * means a subclass instance never equals a QPLiveChannelData.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QPLiveChannelData that = (QPLiveChannelData) o;
        return restartPlaybackEnabled == that.restartPlaybackEnabled &&
                doesSupportBlackout == that.doesSupportBlackout &&
                (distributionRights != null ? distributionRights.equals(that.distributionRights) : that.distributionRights == null) &&
                (streamEnabled != null ? streamEnabled.equals(that.streamEnabled) : that.streamEnabled == null) &&
                (id != null ? id.equals(that.id) : that.id == null) &&
                (name != null ? name.equals(that.name) : that.name == null) &&
                (contentProviderName != null ? contentProviderName.equals(that.contentProviderName) : that.contentProviderName == null) &&
                (imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null) &&
                (whiteLogoUrl != null ? whiteLogoUrl.equals(that.whiteLogoUrl) : that.whiteLogoUrl == null) &&
                (sdk != null ? sdk.equals(that.sdk) : that.sdk == null) &&
                (brandId != null ? brandId.equals(that.brandId) : that.brandId == null) &&
                (playbackData != null ? playbackData.equals(that.playbackData) : that.playbackData == null) &&
                (externalId != null ? externalId.equals(that.externalId) : that.externalId == null) &&
                (externalSystemId != null ? externalSystemId.equals(that.externalSystemId) : that.externalSystemId == null) &&
                (entitlements != null ? entitlements.equals(that.entitlements) : that.entitlements == null);
    }

    /**
     * Uses the standard 31-multiplier fold over id, the name and URL strings, sdk, brandId, the
     * external ids, the restart flag, playbackData and entitlements. doesSupportBlackout,
     * distributionRights and streamEnabled are left out. This still keeps the contract, because
     * equal objects agree on every hashed field. Two channels that differ only in those three
     * fields share a hash but are not equal. A field added to hashCode must also be compared in
     * equals.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (contentProviderName != null ? contentProviderName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (whiteLogoUrl != null ? whiteLogoUrl.hashCode() : 0);
        result = 31 * result + (sdk != null ? sdk.hashCode() : 0);
        result = 31 * result + (brandId != null ? brandId.hashCode() : 0);
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + (externalSystemId != null ? externalSystemId.hashCode() : 0);
        // A boolean adds 1 or 0. With every earlier term at 0, a true flag makes result 31*0+1 =
        // 1.
        result = 31 * result + (restartPlaybackEnabled ? 1 : 0);
        result = 31 * result + (playbackData != null ? playbackData.hashCode() : 0);
        result = 31 * result + (entitlements != null ? entitlements.hashCode() : 0);
        return result;
    }

    /**
     * Mutable, chainable collector for the channel's values. Each setter stores its argument and
     * returns the same builder. Any field never set stays null, or false for the two flags, until
     * build() applies its defaults. One builder can call build() more than once, and each call
     * makes a new channel from the current values.
     */
    public static class LiveChannelDataBuilder {
        private ChannelId id;
        private String name;
        private String contentProviderName;
        private String imageUrl;
        private String whiteLogoUrl;
        private String brandId;
        private String sdk;
        private boolean restartPlaybackEnabled;
        private boolean doesSupportBlackout;
        private PlaybackData playbackData;
        private Entitlements entitlements;
        private String externalId;
        private String externalSystemId;
        private String distributionRights;
        private String streamEnabled;

        public LiveChannelDataBuilder setId(ChannelId id) {
            this.id = id;
            return this;
        }

        public LiveChannelDataBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public LiveChannelDataBuilder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        public LiveChannelDataBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public LiveChannelDataBuilder setWhiteLogoUrl(String whiteLogoUrl) {
            this.whiteLogoUrl = whiteLogoUrl;
            return this;
        }

        public LiveChannelDataBuilder setBrandId(String brandId) {
            this.brandId = brandId;
            return this;
        }

        public LiveChannelDataBuilder setSdk(String sdk) {
            this.sdk = sdk;
            return this;
        }

        public LiveChannelDataBuilder setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        public LiveChannelDataBuilder setIsPlaybackRestartEnabled(boolean restartEnabled) {
            this.restartPlaybackEnabled = restartEnabled;
            return this;
        }

        public LiveChannelDataBuilder setDoesSupportBlackout(boolean doesSupportBlackout) {
            this.doesSupportBlackout = doesSupportBlackout;
            return this;
        }

        public LiveChannelDataBuilder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public LiveChannelDataBuilder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public LiveChannelDataBuilder setExternalSystemId(String externalSystemId) {
            this.externalSystemId = externalSystemId;
            return this;
        }

        public LiveChannelDataBuilder setDistributionRights(String distributionRights) {
            this.distributionRights = distributionRights;
            return this;
        }

        public LiveChannelDataBuilder setStreamEnabled(String streamEnabled) {
            this.streamEnabled = streamEnabled;
            return this;
        }

        /**
         * Makes the channel, replacing a missing id with QPLiveChannelId.NULL, missing playback
         * data with PlaybackData.EMPTY, and missing entitlements with Entitlements.EMPTY. Each
         * string passes through Nulls.orEmpty. The two flags pass through unchanged, so an unset
         * flag becomes false.
         */
        public QPLiveChannelData build() {
            return new QPLiveChannelData(
                    id != null ? id : QPLiveChannelId.NULL,
                    Nulls.orEmpty(name),
                    Nulls.orEmpty(contentProviderName),
                    Nulls.orEmpty(imageUrl),
                    Nulls.orEmpty(whiteLogoUrl),
                    Nulls.orEmpty(sdk),
                    Nulls.orEmpty(brandId),
                    restartPlaybackEnabled,
                    doesSupportBlackout,
                    playbackData != null ? playbackData : PlaybackData.EMPTY,
                    entitlements != null ? entitlements : Entitlements.EMPTY,
                    Nulls.orEmpty(externalId),
                    Nulls.orEmpty(externalSystemId),
                    Nulls.orEmpty(distributionRights),
                    Nulls.orEmpty(streamEnabled)
            );
        }
    }
}

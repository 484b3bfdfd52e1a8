/*
 * Holds the details of one live channel as a domain ChannelDetails value that is created only
 * through the nested LiveChannelDataBuilder, because the constructor is private. Callers set
 * whatever values they have on the builder, and build() then swaps missing objects for fixed
 * defaults: QPLiveChannelId.NULL, PlaybackData.EMPTY and Entitlements.EMPTY. It also passes every
 * String field except resourceType through Nulls.orEmpty. The getters return the stored values
 * unchanged. equals and hashCode both cover all twelve fields, so two built channels are equal
 * only when every field matches.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

/**
 * The type Qp live channel details data.
 */
public class QPLiveChannelDetailsData extends ChannelDetails {

    /**
     * Not null on any instance made by build(), which substitutes QPLiveChannelId.NULL for a
     * missing id.
     */
    private final ChannelId id;
    private final String name;
    private final String externalId;
    /**
     * The only object field that build() stores without a default, so it can be null. Its builder
     * setter returns void, and the converter in this package never calls it, so channels from that
     * converter carry a null resource type.
     */
    private String resourceType;
    private final String imageUrl;
    /**
     * Falls back to PlaybackData.EMPTY when the builder was given null or never set it.
     */
    private final PlaybackData playbackData;
    /**
     * Stays false unless setDoesSupportBlackout(true) was called on the builder.
     */
    private final boolean doesSupportBlackout;
    /**
     * Falls back to Entitlements.EMPTY when the builder received null.
     */
    private Entitlements entitlements;
    private final String sdk;
    private final String brandId;
    /**
     * The converter passes null here when the DTO has no entitlements. build() then routes that
     * null through Nulls.orEmpty like the other strings.
     */
    private final String distributionRights;
    /**
     * Kept as the String received from the DTO, not parsed into a boolean.
     */
    private final String streamEnabled;

    @Override
    public ChannelId getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets distribution rights.
     *
     * @return the distribution rights
     */
    @Override
    public String getDistributionRights() {
        return distributionRights;
    }

    /**
     * Gets stream enabled.
     *
     * @return the stream enabled
     */
    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public boolean doesSupportBlackout() {
        return doesSupportBlackout;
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

    /**
     * Requires the exact same runtime class, so a subclass or any other ChannelDetails holding the
     * same values is not equal. Every field is then compared with a null-safe equals, and the
     * first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPLiveChannelDetailsData that = (QPLiveChannelDetailsData) o;

        if (doesSupportBlackout != that.doesSupportBlackout) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (externalId != null ? !externalId.equals(that.externalId) : that.externalId != null) return false;
        if (resourceType != null ? !resourceType.equals(that.resourceType) : that.resourceType != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (playbackData != null ? !playbackData.equals(that.playbackData) : that.playbackData != null) return false;
        if (entitlements != null ? !entitlements.equals(that.entitlements) : that.entitlements != null) return false;
        if (sdk != null ? !sdk.equals(that.sdk) : that.sdk != null) return false;
        if (distributionRights != null ? !distributionRights.equals(that.distributionRights) : that.distributionRights != null) return false;
        if (streamEnabled != null ? !streamEnabled.equals(that.streamEnabled) : that.streamEnabled != null) return false;
        return brandId != null ? brandId.equals(that.brandId) : that.brandId == null;

    }

    /**
     * Combines the same twelve fields that equals compares, using the usual multiply-by-31 chain.
     * A null field adds 0, and the blackout flag adds 1 or 0. When a field is added, it must go
     * into both this method and equals, or equal objects could hash differently. For example, if
     * every field were null and the flag false, the result would stay 0 at each step.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + (resourceType != null ? resourceType.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (playbackData != null ? playbackData.hashCode() : 0);
        result = 31 * result + (doesSupportBlackout ? 1 : 0);
        result = 31 * result + (entitlements != null ? entitlements.hashCode() : 0);
        result = 31 * result + (sdk != null ? sdk.hashCode() : 0);
        result = 31 * result + (distributionRights != null ? distributionRights.hashCode() : 0);
        result = 31 * result + (streamEnabled != null ? streamEnabled.hashCode() : 0);
        result = 31 * result + (brandId != null ? brandId.hashCode() : 0);
        return result;
    }

    /**
     * Parameters come in a different order from the field declarations (imageUrl and playbackData
     * come before resourceType). Any new call site must follow this parameter order, as build()
     * does.
     */
    private QPLiveChannelDetailsData(ChannelId id,
                                    String name,
                                    String externalId,
                                    String imageUrl,
                                    PlaybackData playbackData,
                                    String resourceType,
                                    boolean doesSupportBlackout,
                                    Entitlements entitlements,
                                    String sdk,
                                    String brandId,
                                    String distributionRights,
                                    String streamEnabled
                                    ) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.resourceType = resourceType;
        this.imageUrl = imageUrl;
        this.playbackData = playbackData;
        this.doesSupportBlackout = doesSupportBlackout;
        this.entitlements = entitlements;
        this.sdk = sdk;
        this.brandId = brandId;
        this.distributionRights = distributionRights;
        this.streamEnabled = streamEnabled;
    }

    /**
     * The type Live channel data builder.
     */
    public static class LiveChannelDataBuilder {

        /**
         * Mutable staging copies of the channel fields; any of them may be null until build()
         * applies the defaults.
         */
        private ChannelId id;
        private String name;
        private String externalId;
        private String resourceType;
        private String imageUrl;
        private PlaybackData playbackData;
        private boolean doesSupportBlackout;
        private Entitlements entitlements;
        private String sdk;
        private String brandId;
        private String distributionRights;
        private String streamEnabled;

        /**
         * Sets resource type.
         *
         * @param resourceType the resource type
         */
        public void setResourceType(String resourceType) {
            // Returns void rather than the builder, so it cannot sit inside a setter chain and
            // must be called as a separate statement before build().
            this.resourceType = resourceType;
        }

        /**
         * Sets id.
         *
         * @param id the id
         * @return this builder
         */
        public LiveChannelDataBuilder setId(final ChannelId id) {
            // Accepts null; build() replaces a null id with QPLiveChannelId.NULL.
            this.id = id;

            return this;
        }

        /**
         * Sets name.
         *
         * @param name the name
         * @return this builder
         */
        public LiveChannelDataBuilder setName(final String name) {
            this.name = name;

            return this;
        }

        /**
         * Sets distribution rights.
         *
         * @param distributionRights the distribution rights
         * @return this builder
         */
        public LiveChannelDataBuilder setDistributionRights(final String distributionRights) {
            // Accepts null, as the converter passes when there are no entitlements.
            this.distributionRights = distributionRights;

            return this;
        }

        /**
         * Sets stream enabled.
         *
         * @param streamEnabled the stream enabled
         * @return this builder
         */
        public LiveChannelDataBuilder setStreamEnabled(final String streamEnabled) {
            this.streamEnabled = streamEnabled;

            return this;
        }

        /**
         * Sets external id.
         *
         * @param externalId the external id
         * @return this builder
         */
        public LiveChannelDataBuilder setExternalId(final String externalId) {
            this.externalId = externalId;

            return this;
        }

        /**
         * Sets image url.
         *
         * @param imageUrl the image url
         * @return this builder
         */
        public LiveChannelDataBuilder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;

            return this;
        }

        /**
         * Sets playbackData
         *
         * @param playbackData playback data
         * @return this builder
         */
        public LiveChannelDataBuilder setPlaybackData(PlaybackData playbackData) {
            // A null value here becomes PlaybackData.EMPTY in build().
            this.playbackData = playbackData;

            return this;
        }

        /**
         * Sets doesSupportBlackout
         *
         * @param doesSupportBlackout does support blackout
         * @return this builder
         */
        public LiveChannelDataBuilder setDoesSupportBlackout(boolean doesSupportBlackout) {
            this.doesSupportBlackout = doesSupportBlackout;

            return this;
        }

        /**
         * Sets entitlements
         *
         * @param entitlements the entitlements
         * @return this builder
         */
        public LiveChannelDataBuilder setEntitlements(Entitlements entitlements) {
            // A null value here becomes Entitlements.EMPTY in build().
            this.entitlements = entitlements;

            return this;
        }

        /**
         * Sets sdk
         *
         * @param sdk the sdk
         * @return this builder
         */
        public LiveChannelDataBuilder setSdk(String sdk) {
            this.sdk = sdk;

            return this;
        }

        /**
         * Sets brand id
         *
         * @param brandId the brand id
         * @return this builder
         */
        public LiveChannelDataBuilder setBrandId(String brandId) {
            this.brandId = brandId;

            return this;
        }

        /**
         * Build qp live channel details data.
         *
         * @return the qp live channel details data
         */
        public QPLiveChannelDetailsData build() {
            // Each call creates a new instance from the builder's current state. Setters called
            // later change only instances built after them, so one builder can produce several
            // channels. The arguments follow the constructor's parameter order, not the field
            // order.
            return new QPLiveChannelDetailsData(
                    id != null ? id : QPLiveChannelId.NULL,
                    Nulls.orEmpty(name),
                    Nulls.orEmpty(externalId),
                    Nulls.orEmpty(imageUrl),
                    playbackData != null ? playbackData : PlaybackData.EMPTY,
                    resourceType,
                    doesSupportBlackout,
                    entitlements != null ? entitlements : Entitlements.EMPTY,
                    Nulls.orEmpty(sdk),
                    Nulls.orEmpty(brandId),
                    Nulls.orEmpty(distributionRights),
                    Nulls.orEmpty(streamEnabled));
        }

    }
}

/*
 * Holds one live-channel search result and hands it to SearchResultVisitor.onLiveChannel.
 * Instances come from the nested Builder. Every field is private with no setter, so each getter
 * returns what the builder held when build ran. equals and hashCode rest on channelId alone, so
 * two results for the same channel collapse in sets and maps whatever their titles or images.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;

public class SearchLiveChannelResponseModelData extends SearchLiveChannelResponseModel {
    private final ChannelId channelId;
    private final String title;
    private final ImageURLProvider imageUrlProvider;
    private final PlaybackRequestModel playbackRequest;
    private final GetSequentialLiveChannelsRequestModel sequentialChannelsRequest;
    private Entitlements entitlements;
    private String subtitle;
    private String description;
    private final ImageURLProvider posterProvider;

    /**
     * Private, so instances come only from Builder.build. Each argument is stored unchanged, with
     * no null checks.
     */
    private SearchLiveChannelResponseModelData(ChannelId channelId_, String title_, ImageURLProvider imageUrlProvider_, PlaybackRequestModel playbackRequest_, GetSequentialLiveChannelsRequestModel sequentialChannelsRequest_, Entitlements entitlements_, String subtitle_, String description_, ImageURLProvider posterProviderParam) {
        this.channelId = channelId_;
        this.title = title_;
        this.imageUrlProvider = imageUrlProvider_;
        this.playbackRequest = playbackRequest_;
        this.sequentialChannelsRequest = sequentialChannelsRequest_;
        this.entitlements = entitlements_;
        this.subtitle = subtitle_;
        this.description = description_;
        this.posterProvider = posterProviderParam;
    }

    @Override
    public final ChannelId getChannelId() {
        return this.channelId;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return this.imageUrlProvider;
    }

    @Override
    public final Entitlements getEntitlements() {
        return this.entitlements;
    }

    @Override
    public final ImageURLProvider getPosterProvider() {
        return this.posterProvider;
    }

    @Override
    public final <R> R accept(SearchResultVisitor<R> searchResultVisitor) {
        // Double dispatch: the visitor's onLiveChannel receives this object, so callers branch on
        // result kind without instanceof.
        return searchResultVisitor.onLiveChannel(this);
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return this.playbackRequest;
    }

    @Override
    public final GetSequentialLiveChannelsRequestModel getSequentialChannelsRequest() {
        return this.sequentialChannelsRequest;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any instance of this class or a subclass with an equal channelId and ignores
        // every other field. The other object's channelId must be non-null, or this throws
        // NullPointerException.
        return obj != null && (obj instanceof SearchLiveChannelResponseModelData) && ((SearchLiveChannelResponseModelData) obj).channelId.equals(this.channelId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use only channelId. A result built without a channelId
        // throws NullPointerException here, so set it before putting results in hashed
        // collections.
        return this.channelId.hashCode();
    }

    /**
     * Mutable holder whose public fields are assigned directly before build. Unset fields reach
     * the result as null.
     */
    public static final class Builder {
        public ChannelId channelId;
        public String title;
        public ImageURLProvider imageUrlProvider;
        public Entitlements entitlements;
        public String subtitle;
        public String description;
        public ImageURLProvider posterProvider;
        public PlaybackRequestModel playbackRequest;
        public GetSequentialLiveChannelsRequestModel sequentialChannelsRequest;

        public final SearchLiveChannelResponseModelData build() {
            // The argument order differs from the Builder's field order and follows the private
            // constructor's signature, so keep the two in step when adding a field. Each call
            // makes a new object from the current field values, so later builder changes leave
            // earlier results untouched.
            return new SearchLiveChannelResponseModelData(this.channelId, this.title, this.imageUrlProvider, this.playbackRequest, this.sequentialChannelsRequest, this.entitlements, this.subtitle, this.description, this.posterProvider);
        }
    }
}

/*
 * Playback metadata for on-demand content. It adds the asset to what PlaybackMetaData holds and
 * dispatches to visitVod, and because the constructor is private, instances come only from
 * Builder.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class VODPlaybackMetaData extends PlaybackMetaData {

    public final Content asset;

    /**
     * Returns 0 against any VOD instance and 1 otherwise, so in an ascending sort this ranks after
     * non-VOD metadata, and VOD entries compare as equal to one another.
     */
    @Override
    public int compareTo(PlaybackMetaData playbackMetaData) {
        return playbackMetaData instanceof VODPlaybackMetaData ? 0 : 1;
    }

    public static final class Builder {

        public ContentMetaData content;
        public Content asset;
        public ImageURLProvider imageProvider;

        public VODPlaybackMetaData build() {

            return new VODPlaybackMetaData(content, asset, imageProvider);
        }
    }

    private VODPlaybackMetaData(ContentMetaData content, Content asset, ImageURLProvider imageProvider) {

        super(content, imageProvider);
        this.asset = asset;
    }

    @Override
    public final <R> R accept(PlaybackMetaDataVisitor<R> visitor) {

        return visitor.visitVod(this);
    }
}

/*
 * Base for playback metadata that pairs a ContentMetaData with an optional image provider and
 * leaves ordering and visitor dispatch to subclasses; EMPTY is the shared empty instance.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

import java.io.Serializable;

public abstract class PlaybackMetaData implements Serializable, Comparable<PlaybackMetaData> {
    public static final PlaybackMetaData EMPTY = new EmptyPlaybackMetadata();

    public PlaybackMetaData(ContentMetaData content, ImageURLProvider imageProvider) {
        this.content = content;
        this.imageProvider = imageProvider;
    }

    protected ContentMetaData content;
    protected ImageURLProvider imageProvider;


    /** Uses the image URL provider if it is set and not the default,
     * otherwise the one of the content. */
    public final ImageURLProvider getImageProvider() {
        // DEFAULT is checked by identity, so a builder that swaps a null provider for DEFAULT
        // falls through to the content's provider; content must then be non-null.
        if (imageProvider != null && imageProvider != ImageURLProvider.DEFAULT) return imageProvider;
        return content.imageProvider;
    }


    public abstract <R> R accept(PlaybackMetaDataVisitor<R> visitor);

    public final ContentMetaData getContentMetaData() {
        return content;
    }
}

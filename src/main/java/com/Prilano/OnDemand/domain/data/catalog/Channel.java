/*
 * Abstract catalog channel whose accept routes a ContentVisitor to visitChannel. Subclasses supply
 * the id, name, image URL, playback request model and value equality.
 */
package com.Prilano.OnDemand.domain.data.catalog;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public abstract class Channel implements CatalogItem2 {

    /**
     * Unlike Movie and Series, this accept is not final, so a subclass could override the
     * dispatch.
     */
    @Override
    public <T> T accept(final ContentVisitor<T> contentVisitor) {
        return contentVisitor.visitChannel(this);
    }


    @Override
    public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();
    
    public abstract ChannelId getId();

    public abstract String getImageUrl();

    public abstract String getName();

    public abstract PlaybackRequestModel getPlaybackRequestModel();
    
    
}

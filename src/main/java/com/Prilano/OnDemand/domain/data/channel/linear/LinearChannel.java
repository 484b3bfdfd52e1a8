/*
 * Linear channel data from subclasses: resource id, name, logo, channel number, call sign, stream
 * flag and rights.
 */
package com.Prilano.OnDemand.domain.data.channel.linear;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

public abstract class LinearChannel implements Visitable, PlaybackDataProvider {
    public abstract ChannelId getcmsResourceId();
    public abstract String getName();
    public abstract String getLogoUrl();
    public abstract int getChannelNumber();
    public abstract String getCallSign();
    public abstract String getStreamEnabledFlag();
    public abstract String getDistributionRights();

    /**
     * Not final, and routes to visitNull, so visitors treat a linear channel as no content unless
     * a subclass overrides this.
     */
    public <T> T accept(ContentVisitor<T> contentVisitor) {
        return contentVisitor.visitNull();
    }
}

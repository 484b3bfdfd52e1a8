/*
 * Base class for channel IDs visited by a ChannelIdResolver. accept casts the Object returned by
 * acceptUnTyped to the caller's K without a check, so a wrong K fails as ClassCastException where
 * the result is used.
 */
package com.Prilano.OnDemand.common.channel.identity;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public abstract class ResolvableChannelId extends ChannelId<ChannelIdResolver<?>> {
    @Override
    public <K> K accept(ChannelIdResolver<?> visitor) {
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(ChannelIdResolver<?> visitor);
}

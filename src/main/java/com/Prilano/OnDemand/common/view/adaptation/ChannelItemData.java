/*
 * Adds a ChannelId getter to the shared ItemData display contract for channel items.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public interface ChannelItemData extends ItemData {
    ChannelId getId();
}

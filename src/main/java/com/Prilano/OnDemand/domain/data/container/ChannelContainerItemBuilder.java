/*
 * Collects channel item values in public fields and builds a ChannelContainerItem from them; each
 * build() call makes a new item.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Builder for ChannelContainerItem
 */
public final class ChannelContainerItemBuilder {
    public ChannelId channelId;
    public String title;
    public String subtitle;
    public String description;
    public int rank;
    public List<String> tags;
    public String ownerId;
    public Entitlements entitlements;
    public String key;
    public String displayName;
    public String imageUrl;
    public String programTitle;
    public String programId;
    public String sortKey;
    public String networkName;
    public String logoUrl;
    public long startTime;
    public long endTime;
    public int position;
    public int channelNumber;
    public String callSign;

    /**
     * channelNumber goes before position here, matching the constructor's channelNumber and
     * rawPosition parameters even though the fields above are declared the other way round. Both
     * are ints, so swapping them would compile and mix up the values.
     */
    public ChannelContainerItem build() {
        return new ChannelContainerItem(
                channelId, title, ownerId, subtitle, description, rank, key, tags,
                entitlements, displayName, imageUrl, programTitle, programId, sortKey,
                networkName, logoUrl, startTime, endTime, channelNumber, position, callSign);
    }
}

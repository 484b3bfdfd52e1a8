/*
 * Models one channel entry of a container as a ContainerItem with public channel, program, logo
 * and schedule fields. ChannelContainerItemBuilder gathers the values and calls the protected
 * constructor, which passes the shared fields to ContainerItem and copies the rest. accept routes
 * visitors to visitChannel.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * A channel entry within a container.
 */
public final class ChannelContainerItem extends ContainerItem {
    /**
     * Only key is final; every other field here can be reassigned after construction.
     */
    public ChannelId channelId;
    public final String key;
    public String displayName;
    public String sortKey;
    public String networkName;
    public String programTitle;
    public String programId;
    public String logoUrl;
    public String callSign;
    public long startTime;
    public long endTime;
    public String footerText;
    public String provider;
    public String requestId;
    public String secondaryText;
    public String tertiaryText;
    public String quaternaryText;
    public String logoKey;
    public int sequence;
    public int channelNumber;
    public String ownerId;

    /**
     * rank and imageUrl go to the base class unchanged. title, subtitle, description, tags and
     * entitlements are kept only in ContainerItem.
     */
    protected ChannelContainerItem(
            ChannelId channelId, String title, String ownerId, String subtitle,
            String description, int rank, String key, List<String> tags, Entitlements entitlements,
            String displayName, String imageUrl, String programTitle, String programId,
            String sortKey, String networkName, String logoUrl,
            long startTime, long endTime, int channelNumber, int rawPosition, String callSign) {
        // The constructor never assigns footerText, provider, requestId, secondaryText,
        // tertiaryText, quaternaryText, logoKey or sequence, so these stay null or 0 until set
        // directly.
        super(title, subtitle, description, rank, tags, entitlements, imageUrl);
        this.channelId = channelId;
        this.key = key;
        this.displayName = displayName;
        this.sortKey = sortKey;
        this.networkName = networkName;
        this.callSign = callSign;
        this.logoUrl = logoUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelNumber = channelNumber;
        // position is the inherited ContainerItem field, assigned after super because the base
        // constructor does not take it.
        this.position = rawPosition;
        this.programTitle = programTitle;
        this.programId = programId;
        this.ownerId = ownerId;
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitChannel(this);
    }
}

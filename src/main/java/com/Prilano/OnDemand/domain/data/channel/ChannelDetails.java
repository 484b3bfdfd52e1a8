/*
 * Channel as shown in a guide: identity, branding, playback flags, blackout support and
 * entitlements, with subclasses supplying every value. It is both Visitable and a
 * PlaybackDataProvider; accept dispatches to visitChannelGuide, so visitors can tell it apart from
 * LiveChannel, which goes to visitChannel.
 */
package com.Prilano.OnDemand.domain.data.channel;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

public abstract class ChannelDetails implements Visitable, PlaybackDataProvider {
	public abstract ChannelId getId();

	public abstract String getName();

	public abstract String getImageUrl();

	public abstract String getExternalId();

	public abstract String getSdk();

	public abstract boolean doesSupportBlackout();

	public abstract String getBrandId();

	public abstract String getDistributionRights();

	public abstract String getStreamEnabled();

	public abstract Entitlements getEntitlements();

	public abstract int hashCode();

	public abstract boolean equals(Object obj);

	public abstract String getResourceType();

	/**
	 * Final, so no subclass can reroute this dispatch.
	 */
	public final <T> T accept(ContentVisitor<T> contentVisitor) {
		return contentVisitor.visitChannelGuide(this);
	}
}

/*
 * Live channel data supplied by subclasses: identity, names, logo URLs, stream and restart flags,
 * blackout support, rights and entitlements. It is Visitable and a PlaybackDataProvider, and its
 * final accept routes every visitor to visitChannel.
 */
package com.Prilano.OnDemand.domain.data.channel;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

public abstract class LiveChannel implements Visitable, PlaybackDataProvider {

	/**
	 * Final, so no subclass can send a live channel down another ContentVisitor branch such as
	 * visitChannelGuide.
	 */
	public final <T> T accept(ContentVisitor<T> visitor) {
		return visitor.visitChannel(this);
	}

	public abstract ChannelId getId();

	public abstract String getName();

	public abstract String getImageUrl();

	public abstract String getStreamEnabled();

	public abstract String getSdk();

	public abstract String getExternalSystemId();

	public abstract String getExternalId();

	public abstract boolean doesSupportBlackout();

	public abstract Entitlements getEntitlements();

	public abstract String getBrandId();

	public abstract String getDistributionRights();

	public abstract String getContentProviderName();

	public abstract String getWhiteLogoUrl();

	public abstract boolean isRestartPlaybackEnabled();

	public abstract int hashCode();

	public abstract boolean equals(Object obj);
}

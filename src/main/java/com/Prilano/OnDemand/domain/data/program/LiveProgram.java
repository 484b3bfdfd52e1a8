/*
 * Abstract base for scheduled live programs, exposing identity, channel, start and end times,
 * playback data, entitlements and lookback and replay accessors. It is Visitable but leaves accept
 * to the kind-specific subclasses.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public abstract class LiveProgram implements Visitable {
	public abstract ProgramId getId();

	public abstract String getImageUrl();

	public abstract ChannelId getChannelId();

	public abstract String getName();

	public abstract long getStartTime();

	public abstract long getEndTime();

	public abstract PlaybackData getPlaybackData();

	public abstract String getStreamEnabled();

	public abstract boolean isRestartLookbackEnabled();

	public abstract Entitlements getEntitlements();

	public abstract String getDistributionRights();

	public abstract long getLookbackExpireTime();

	public abstract boolean isReplay();

	public abstract String getCallSign();

	public abstract String getChannelLogoUrl();

	/**
	 * Redeclaring equals and hashCode as abstract forces every concrete subclass to supply its own
	 * matching pair rather than inherit identity equality.
	 */
	@Override
	public abstract boolean equals(Object obj);

	@Override
	public abstract int hashCode();

}

/*
 * Abstract live episode that adds season, episode, series, rating, channel and cast accessors to
 * LiveProgram. Its final accept hands this instance to ContentVisitor.visitProgramSummary, so
 * every live episode subclass is dispatched through that one branch.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.util.List;

public abstract class LiveEpisodeProgram extends LiveProgram {
	public abstract int getSeasonNumber();

	public abstract int getEpisodeNumber();

	public abstract String getEpisodeTitle();

	public abstract String getSeriesName();

	public abstract String getRating();

	public abstract String getRunningTime();

	public abstract String getChannelName();

	public abstract List<String> getContentGenres();

	public abstract List<CastMemberResponseModel> getCast();
	
	@Override
	public final <T> T accept(final ContentVisitor<T> visitor) {
		return visitor.visitProgramSummary(this);
	}
}

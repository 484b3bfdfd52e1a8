/*
 * Abstract episode kind of Program that adds season, episode, series, rating, genre and cast
 * accessors. Its final accept always routes a ProgramKindVisitor to visitEpisode, so no subclass
 * can change the branch an episode takes.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.util.List;

public abstract class EpisodeProgram extends Program {

	public abstract int getSeasonNumber();

	public abstract int getEpisodeNumber();

	public abstract String getEpisodeTitle();

	public abstract String getSeriesName();

	public abstract String getRating();

	public abstract String getRunningTime();

	public abstract List<String> getContentGenres();

	public abstract List<CastMemberResponseModel> getCast();

	@Override
	public final <T> T accept(final ProgramKindVisitor<T> visitor) {
		return visitor.visitEpisode();
	}

	@Override
	public abstract long getOriginalAirDate();
}

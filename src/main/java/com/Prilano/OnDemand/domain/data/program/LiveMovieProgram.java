/*
 * Live movie that is also a PlaybackDataProvider, adding rating, release year, genres, running
 * time in seconds and cast to LiveProgram. Its final accept passes the instance to
 * ContentVisitor.visitProgramSchedule, the branch every subclass takes.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

import java.util.List;

public abstract class LiveMovieProgram extends LiveProgram implements PlaybackDataProvider {
	@Override
	public abstract String getName();

	public abstract String getChannelName();

	public abstract String getRating();

	public abstract int getProgramReleaseYear();

	public abstract List<String> getContentGenres();

	public abstract int getRunningTimeSeconds();

	public abstract List<CastMemberResponseModel> getCast();
	
	@Override
	public final <T> T accept(final ContentVisitor<T> visitor) {
		return visitor.visitProgramSchedule(this);
	}
}

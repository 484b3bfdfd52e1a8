/*
 * Movie kind of Program with name, rating, genres, running time in seconds and cast. Its final
 * accept always calls visitMovie on the ProgramKindVisitor.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.util.List;

public abstract class MovieProgram extends Program {

	public abstract String getName();

	public abstract String getRating();

	public abstract List<String> getContentGenres();

	public abstract int getRunningTimeSeconds();

	public abstract List<CastMemberResponseModel> getCast();

	@Override
	public final <T> T accept(final ProgramKindVisitor<T> visitor) {
		return visitor.visitMovie();
	}
}

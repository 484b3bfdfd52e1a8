/*
 * Kind switch for Program. The methods take no argument and report only which branch was taken.
 */
package com.Prilano.OnDemand.domain.data.program;

public interface ProgramKindVisitor<T> {
	T visitMovie();

	T visitEpisode();

	T visitEvent();
}

/*
 * Event kind of Program. Its final accept sends every ProgramKindVisitor to visitEvent without
 * passing the program.
 */
package com.Prilano.OnDemand.domain.data.program;

import java.util.List;

public abstract class EventProgram extends Program {

	public abstract String getName();

	public abstract List<String> getContentGenres();

	@Override
	public final <T> T accept(final ProgramKindVisitor<T> visitor) {
		return visitor.visitEvent();
	}
}

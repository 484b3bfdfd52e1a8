/*
 * Abstract, serializable program identifier, generic over the visitor type it accepts. The shared
 * NULL instance represents the absence of an id.
 */
package com.Prilano.OnDemand.domain.data.program.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

public abstract class ProgramId<VISITOR extends ProgramIdVisitor<?>> implements Content, Serializable {
	public static final ProgramId NULL = new NullProgramId();

	public abstract <K> K accept(VISITOR visitor);

	@Override
	public abstract boolean equals(Object obj);

	@Override
	public abstract int hashCode();

	/**
	 * Every NullProgramId equals any other instance of this exact class, consistent with its
	 * constant hashCode of 0. Its accept returns null without calling the visitor.
	 */
	public static final class NullProgramId extends ProgramId<ProgramIdVisitor<?>> {

		@Override
		public final boolean equals(Object o) {
			return o != null && o.getClass() == this.getClass();
		}

		@Override
		public final int hashCode() {
			return 0;
		}

		@Override
		public final <K> K accept(ProgramIdVisitor<?> visitor) {
			return null;
		}
	}
}

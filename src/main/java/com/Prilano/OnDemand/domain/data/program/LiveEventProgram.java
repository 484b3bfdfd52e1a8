/*
 * Live program that redeclares getName as abstract and adds a channel name. Its final accept hands
 * itself to ContentVisitor.visitProgramGroup.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.data.d.ContentVisitor;

public abstract class LiveEventProgram extends LiveProgram {
	@Override
	public abstract String getName();

	public abstract String getChannelName();
	
	@Override
	public final <T> T accept(final ContentVisitor<T> visitor) {
		return visitor.visitProgramGroup(this);
	}
}

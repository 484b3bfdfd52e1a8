/*
 * Empty PlaybackData with number 0 and a null source. getItems builds a fresh empty list on each
 * call, so changes to one result never reach another caller.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.ArrayList;
import java.util.List;

public class EmptyPlaybackData implements PlaybackData {
	EmptyPlaybackData() {

	}


	@Override
	public final <T> T accept(PlaybackDataVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public final List<String> getItems() {
		return (List<String>) new ArrayList<String>();
	}

	@Override
	public final Content getSource() {
		return null;
	}

	@Override
	public final int getNumber() {
		return 0;
	}

}

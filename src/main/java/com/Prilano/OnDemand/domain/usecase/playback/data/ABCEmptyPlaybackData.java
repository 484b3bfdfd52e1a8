/*
 * Empty ABCPlaybackData with number 0, an empty label, an empty item list and a null source; its
 * ABC visit goes to visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.ArrayList;

public class ABCEmptyPlaybackData extends ABCPlaybackData {
	ABCEmptyPlaybackData() {
		super(0, "", new ArrayList<>());
	}

	@Override
	public final <T> T accept(ABCLivePlaybackVisitor<T> visitor) {
		return visitor.visitEmpty();
	}

	@Override
	public final Content getSource() {
		return null;
	}
}

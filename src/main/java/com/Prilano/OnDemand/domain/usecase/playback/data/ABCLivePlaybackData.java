/*
 * Live variant of ABCPlaybackData that also carries a Content source. An ABCLivePlaybackVisitor
 * receives it through visitABCLive. Instances come from the constructor or from the nested fluent
 * builder.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

public class ABCLivePlaybackData extends ABCPlaybackData implements LivePlaybackData {
	private Content source;

	public ABCLivePlaybackData(int number, String label, Content source, List<String> items) {
		super(number, label, items);
		this.source = source;
	}

	@Override
	public final <T> T accept(ABCLivePlaybackVisitor<T> visitor) {
		return visitor.visitABCLive(this);
	}

	@Override
	public final Content getSource() {
		return source;
	}

	/**
	 * The builder's label reaches create as its id parameter and becomes the label. The source is
	 * kept here, but the inherited equals and hashCode ignore it.
	 */
	public static final class ABCLivePlaybackDataBuilder extends ABCPlaybackDataBuilder<ABCLivePlaybackDataBuilder, ABCLivePlaybackData> {
		@Override
		protected final ABCLivePlaybackDataBuilder self() {
			return this;
		}

		@Override
		protected final ABCLivePlaybackData create(int number, String id, Content source, List<String> items) {
			return new ABCLivePlaybackData(number, id, source, items);
		}
	}
}

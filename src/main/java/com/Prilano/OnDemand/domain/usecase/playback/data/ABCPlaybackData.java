/*
 * Base for numbered, labelled playback data holding a list of items. A PlaybackData visitor
 * receives the object itself, while each subclass picks its own ABCLivePlaybackVisitor case.
 * Equality and hashing use number, label and items, and subclasses are built through a self-typed
 * generic builder.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

public abstract class ABCPlaybackData implements PlaybackData {


	private int number;
	private List<String> items;

	public String label;
	public static final ABCPlaybackData EMPTY = new ABCEmptyPlaybackData();

	public ABCPlaybackData(int number, String label, List<String> items) {
		this.number = number;
		this.label = label;
		this.items = items;
	}

	@Override
	public final List<String> getItems() {
		return items;
	}

	@Override
	public final int getNumber() {
		return number;
	}

	@Override
	public final <T> T accept(PlaybackDataVisitor<T> visitor) {
		return visitor.visit(this);
	}

	public abstract <T> T accept(ABCLivePlaybackVisitor<T> visitor);

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Classes are compared exactly, so an empty and a live instance are never equal, even with
		// matching number, label and items.
		if (o == null || getClass() != o.getClass()) return false;

		ABCPlaybackData that = (ABCPlaybackData) o;

		if (number != that.number) return false;
		if (label != null ? !label.equals(that.label) : that.label != null)
			return false;
		return items != null ? items.equals(that.items) : that.items == null;

	}

	@Override
	public int hashCode() {
		int result = number;
		// Uses the usual 31-multiplier chain with 0 for a null label or null items; number 3 with
		// both null hashes to 3*31*31 = 2883.
		result = 31 * result + (label != null ? label.hashCode() : 0);
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}

	/**
	 * B is the concrete builder type that every setter returns via self(), so chained calls keep
	 * the subclass type. build hands all collected values, nulls included, to the subclass's
	 * create.
	 */
	public static abstract class ABCPlaybackDataBuilder<B extends ABCPlaybackDataBuilder, QPD extends ABCPlaybackData> {

		private int number;
		private String label;
		private List<String> items;
		private Content source;


		public final B setNumber(int number) {
			this.number = number;
			return self();
		}

		public final B setLabel(String label) {
			this.label = label;
			return self();
		}

		public final B setSource(Content source) {
			this.source = source;
			return self();
		}

		public final B setItems(List<String> items) {
			this.items = items;
			return self();
		}

		protected abstract B self();

		public final QPD build() {
			return create(number, label, source, items);
		}

		protected abstract QPD create(int number, String label, Content source, List<String> items);
	}
}

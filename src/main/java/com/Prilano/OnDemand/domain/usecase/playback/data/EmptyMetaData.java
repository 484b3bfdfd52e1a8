/*
 * Placeholder content metadata with index and rating 0, the default image provider, and null name,
 * tags and extras; any two EmptyMetaData instances are equal, and accept calls visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class EmptyMetaData extends ContentMetaData {
	EmptyMetaData() {
		super(0, ImageURLProvider.DEFAULT, 0, null, null, null);
	}

	@Override
	public final <R> R accept(ContentMetaDataVisitor<R> visitor) {
		return visitor.visitEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof EmptyMetaData) {
			return true;
		}
		return false;
	}
}

/*
 * Present case of the series details option, wrapping one details model that a visitor reaches
 * through getDetails after accept calls onPresent with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

public final class PresentVODTVSeriesDetailsOption implements VODTVSeriesDetailsOption {

    protected VODTVSeriesDetailsResponseModel details;

    public PresentVODTVSeriesDetailsOption(final VODTVSeriesDetailsResponseModel details) {
        this.details = details;
    }

    public final VODTVSeriesDetailsResponseModel getDetails() {
        return details;
    }

    @Override
    public final <R> R accept(VODTVSeriesDetailsOptionVisitor<R> v) {
        return v.onPresent(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PresentVODTVSeriesDetailsOption other = (PresentVODTVSeriesDetailsOption) o;
        // Equality and hashing delegate to the wrapped details, so details must be non-null for
        // either to work.
        return details.equals(other.details);
    }

    @Override
    public final int hashCode() {
        return details.hashCode();
    }
}

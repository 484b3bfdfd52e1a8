/*
 * Marks a shows page with no content: visitors are told through onEmpty with no argument, and all
 * instances of exactly this class are equal and share one hash.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.shows;

/**
 * No content for this page.
 */
public final class GetEmptyShowsContentResponseModel implements ShowsContentResponse, java.io.Serializable {

    public GetEmptyShowsContentResponseModel() {
    }

    @Override
    public <R> R accept(ShowsContentResponseVisitor<R> visitor) {
        return visitor.onEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}

/*
 * Marks a home page with no content: visitors get visitEmpty with no argument, and any two
 * instances of exactly this class are equal and hash alike.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

/**
 * No content for this page.
 */
public final class GetEmptyHomeContentResponseModel implements HomeContent, java.io.Serializable {

    public GetEmptyHomeContentResponseModel() {
    }

    @Override
    public <R> R accept(HomeContentVisitor<R> visitor) {
        return visitor.visitEmpty();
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

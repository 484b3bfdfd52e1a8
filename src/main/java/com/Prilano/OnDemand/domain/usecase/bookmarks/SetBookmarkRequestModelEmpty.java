/*
 * A stateless request that visitors see through visitNone; all its instances are equal.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

/**
 * A bookmark request naming no content.
 */
public final class SetBookmarkRequestModelEmpty extends SetBookmarkRequestModel {

    /**
     * Package-private, so only the bookmarks package can create it; it passes 0 for both
     * superclass arguments.
     */
    SetBookmarkRequestModelEmpty() {
        super(0, 0);
    }

    @Override
    public <R> R accept(SetBookmarkRequestVisitor<R> visitor) {
        return visitor.visitNone();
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

package com.Prilano.OnDemand.domain.usecase.bookmarks;

/**
 * The bookmark could not be saved; visitors see it as an empty result.
 */
public final class SetBookmarkErrorResponseModel implements SetBookmarkResult, java.io.Serializable {

    public SetBookmarkErrorResponseModel() {
    }

    @Override
    public <R> R accept(SetBookmarkResultVisitor<R> visitor) {
        return visitor.acceptEmpty();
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

package com.Prilano.OnDemand.domain.usecase.movie;

/**
 * EMPTY Response Model
 */
public final class EmptyMovieDetailsResponseModel implements MovieDetailsResponseModel {
    @Override
    final public <R> R accept(final MovieDetailsResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    /**
     * Check the equality
     *
     * @param o Response Model
     * @return boolean value
     */
    @Override
    public final boolean equals(final Object o) {
        // Equal to any non-null instance of the same class.
        return !(o == null || o.getClass() != getClass());
    }

    /**
     * A constant hash matches equals, which treats all instances as equal.
     */
    @Override
    public final int hashCode() {
        return 0;
    }
}

/*
 * Marks that no next episode was found: accept routes to visitEmpty, and all instances compare
 * equal with one constant hash, so a fresh instance matches EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase.nextepisode;

public class GetNextEpisodeEmptyResponseModel extends GetNextEpisodeResponseModel {
    @Override
    public final <T> T accept(final GetNextEpisodeVisitor<T> visitor) {
        return visitor.visitEmpty(this);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof GetNextEpisodeEmptyResponseModel);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}

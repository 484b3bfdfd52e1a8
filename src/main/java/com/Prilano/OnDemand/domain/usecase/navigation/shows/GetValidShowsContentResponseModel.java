/*
 * Holds the show container headers of a successful shows lookup and sends itself to a visitor's
 * onValid callback. Equality and hash code rest only on the shows list, and a null list matches
 * only another null list.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.shows;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

/**
 * the valid response model for the ShowsContent UseCase
 */
public class GetValidShowsContentResponseModel extends ResponseModel
        implements ShowsContentResponse {

    public final List<ContainerHeaderDescriptor> shows;

    public GetValidShowsContentResponseModel(
            List<ContainerHeaderDescriptor> shows
    ) {
        this.shows = shows;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // The instanceof check also rejects null, and it lets a subclass instance with an
            // equal list compare equal, unlike the getClass check in the networks-details model.
            if (!(o instanceof GetValidShowsContentResponseModel)) {
                return false;
            } else {
                GetValidShowsContentResponseModel that =
                        (GetValidShowsContentResponseModel) o;
                return this.shows != null ?
                        this.shows.equals(that.shows)
                        : that.shows == null;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.shows != null ? this.shows.hashCode() : 0;
    }

    @Override
    public final <R> R accept(ShowsContentResponseVisitor<R> visitor) {
        return visitor.onValid(this);
    }
}

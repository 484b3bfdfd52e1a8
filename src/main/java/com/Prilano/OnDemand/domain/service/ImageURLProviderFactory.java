/*
 * Declares one factory method per entity identity type, each taking that identity plus a base
 * image id and returning an ImageURLProvider for its image. Java picks the overload at compile
 * time from the static type of the first argument, so a caller must hold the specific id type
 * rather than a common supertype.
 */
package com.Prilano.OnDemand.domain.service;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

/**
 * Creates ImageURLProvider instances for the images of the given entities.
 *
 */

public interface ImageURLProviderFactory {
    /**
     * Returns an ImageURLProvider for an image of the given program.
     */
    ImageURLProvider getImageURLProvider(ProgramId imageTypeUUID, String baseImageId);
    /**
     * Each overload differs only in its first parameter type, so a new identity type needs a new
     * overload here and in every implementing factory.
     */
    ImageURLProvider getImageURLProvider(EpisodeId imageTypeUUID, String baseImageId);

    ImageURLProvider getImageURLProvider(SeriesId imageTypeUUID, String baseImageId);
    ImageURLProvider getImageURLProvider(ChannelId imageTypeUUID, String baseImageId);
    ImageURLProvider getImageURLProvider(PersonId imageTypeUUID, String baseImageId);
    ImageURLProvider getImageURLProvider(MovieId imageTypeUUID, String baseImageId);
    ImageURLProvider getImageURLProvider(ExplorableContainerId imageTypeUUID, String baseImageId);

}

/*
 * Describes a single search result as one type that is at once a live channel, a movie, a program,
 * a TV series resource and response, and an episode, so a result can be passed wherever any of
 * those views is expected. Its own getters gather the fields a search item may carry, from ids and
 * titles to cast, images, flags and season and episode numbers.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPFlagsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTO;

import java.util.List;

/**
 * An implementation must satisfy every parent interface; a getter with the same signature here and
 * in a parent is a single method, not two.
 */
public interface QPSearchPaginatedResourceDTO extends QPLiveChannelDetailsDTO, QPVODMovieDetailsDTO,
        QPProgramDTO, QPVODTVSeriesDetailsResourceDTO, QPVODTVSeriesDetailsResponseDTO, QPVODTVSeriesEpisodeDTO {

    String getActiveBuffer();

    String getBroadcastType();

    String getId();

    String getBrandId();

    String getLocale();

    String getName();

    String getTitle();

    String getAttrTag();

    String getHeaderImage();

    String getSeriesName();

    List<String> getContentGenres();

    /**
     * Getters with primitive return types such as this one cannot return null, so an
     * implementation must supply some value when the field is absent.
     */
    int getEpisodeNumber();

    String getEpisodeTitle();

    String getSdk();

    String getProgramType();

    String getResourceType();

    boolean isFastForwardEligible();

    String getContentRating();

    List<QPCastMemberDTO>  getCast();

    long getCatalogVisibilityDate();

    int getPlaybackId();

    List<QPImageCompoundDTO> getImages();

    int getReleaseYear();

    List<QPFlagsDTO> getQPFlags();

    int getNumOfSubResources();

    int getSeasonNumber();

    long getReleaseDateTimestamp();
}

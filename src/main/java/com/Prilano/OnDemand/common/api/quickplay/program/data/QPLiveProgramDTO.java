/*
 * Read-only contract for one live program from the metadata response, covering identifiers,
 * timestamps, descriptive text, genres, cast, ratings and images; QPLiveProgramGSON is the
 * Gson-backed implementation.
 */
package com.Prilano.OnDemand.common.api.quickplay.program.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieReleaseInfoCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveProgramRatingDTO;

import java.util.List;

public interface QPLiveProgramDTO {
    String getId();
    String getResourceType();
    String getAttrTag();
    long getCreationDateTime();
    long getUpdatedDateTime();
    String getName();
    String getShortName();
    String getSeriesId();
    String getExternalId();
    String getShortDescription();
    String getColorCode();
    String getOriginalAudioLanguage();
    String getSourceType();
    long getOriginalAirDate();
    /**
     * Unlike the other list getters, this one exposes the concrete Gson release-info class rather
     * than an interface, which ties callers to that type.
     */
    List<QPVODMovieReleaseInfoCompoundGSON> getReleaseInfo();
    String getProgramType();
    List<String> getContentGenre();
    List<QPCastMemberDTO> getCast();
    List<QPLiveProgramRatingDTO> getRating();
    List<QPImageCompoundDTO> getImages();
    int getNumOfSubResources();
}

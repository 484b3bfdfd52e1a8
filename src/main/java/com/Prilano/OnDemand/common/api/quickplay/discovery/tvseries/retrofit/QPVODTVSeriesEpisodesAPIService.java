/*
 * Declares the Retrofit endpoints that fetch TV series episode lists. Each method returns an
 * unexecuted Call whose JSON reply is parsed into QPVODTVSeriesEpisodesResponseGSON. Four methods
 * use the relative path tvepisodes, selecting episodes by series and season, by series alone, by
 * resource ids, or by parent id and type. The fifth method targets episodesWOSeason and carries
 * its own apiKey, deviceType and subscriptionPackage.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPVODTVSeriesEpisodesAPIService {

    /**
     * Paged lookup by series and season. pageNumber and pageSize are ints, so they are always
     * sent, while Retrofit leaves out any String query whose argument is null. The seasonIds
     * argument goes out under seasonNumber, and episodeIds goes out under sortPaginatedBy.
     */
    @GET("tvepisodes")
    Call<QPVODTVSeriesEpisodesResponseGSON> getAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponse(@Query("series") String seriesId,
                                                                                                  @Query("seasonNumber") String seasonIds,
                                                                                                  @Query("pageNumber") int pageNumber,
                                                                                                  @Query("pageSize") int pageSize,
                                                                                                  @Query("sortPaginatedBy") String episodeIds,
                                                                                                  @Query("attrTag") String attrTag,
                                                                                                  @Query("language") String languageIndicator
    );

    @GET("tvepisodes")
    Call<QPVODTVSeriesEpisodesResponseGSON> getAllVODTVSeriesEpisodesBySeriesIdResponse(@Query("series") String seriesId,
                                                                                      @Query("language") String languageIndicator);

    /**
     * Paging values here are Strings, so a null pageSize or pageNumber drops that key instead of
     * sending a number.
     */
    @GET("episodesWOSeason")
    Call<QPVODTVSeriesEpisodesResponseGSON> getVODTVSeriesAdditionalEpisodesResponse(@Query("apiKey") String apiKey,
                                                                                     @Query("deviceType") String deviceType,
                                                                                     @Query("subscriptionPackage") String subscriptionPackage,
                                                                                     @Query("series") String seriesId,
                                                                                     @Query("pageSize") String numberOfRequiredItems,
                                                                                     @Query("pageNumber") String pageNumber
    );

    /**
     * episodesIds is sent as a single resourceIds value, so several ids must be joined before this
     * call.
     */
    @GET("tvepisodes")
    Call<QPVODTVSeriesEpisodesResponseGSON> getVODTVSeriesEpisodesByEpisodesIdsResponse(@Query("resourceIds") String episodesIds,
                                                                                        @Query("language") String languageIndicator
    );

    /**
     * Selects by parentId and parentType rather than the series key used by the other tvepisodes
     * calls.
     */
    @GET("tvepisodes")
    Call<QPVODTVSeriesEpisodesResponseGSON> getVODTVSeriesEpisodesResponse(@Query("parentId") String seriesId,
                                                                           @Query("parentType") String seriesType,
                                                                           @Query("attrTag") String attrTag,
                                                                           @Query("entitlements") String entitlements,
                                                                           @Query("language") String languageIndicator);
}

/*
 * Fetches video-on-demand movies from the QP discovery service and turns the response DTOs into
 * domain movie summaries and details. Each public fetch builds a fresh Retrofit request object
 * over the shared RetrofitHolder and runs it synchronously with execute. It then logs a count or
 * name and hands the DTOs to one of two converters created once in the constructor. A visitor
 * unwraps movie ids into QP content id strings before any request is built. A static helper also
 * splits a URL query into decoded key-value pairs.
 */
package com.Prilano.OnDemand.common.usecase.movie.dependency;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDTOToVODMovieConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTOToVODMovieDetailsConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMoviesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit.QPGetMultipleVODMoviesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit.QPGetVODMovieDetailsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit.QPGetVODMoviesRetrofitAPI;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPVODMoviesGateway implements VodMovieUseCase {

    private static final String LOG_TAG = "QPVODMoviesGateway";
    /**
     * Created once in the constructor and reused by every call to getAllVODMovies and
     * getVODMovies.
     */
    private final QPVODMovieDTOToVODMovieConverter vodMovieDTOToVODMovieConverter;
    /**
     * Used only by getVODMovieDetails, which also passes the start-over offset through to it.
     */
    private final QPVODMovieDetailsDTOToVODMovieDetailsConverter vodMovieDetailsDTOToVODMovieDetailsConverter;
    private final RetrofitHolder retrofitHolder;
    private final Logger logger = Loggers.logger;

    public QPVODMoviesGateway(final RetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
        this.vodMovieDTOToVODMovieConverter = new QPVODMovieDTOToVODMovieConverter();
        this.vodMovieDetailsDTOToVODMovieDetailsConverter = new QPVODMovieDetailsDTOToVODMovieDetailsConverter();
    }

    @Override
    public List<MovieSummary> getAllVODMovies() throws Exception {
        QPGetVODMoviesRetrofitAPI qpVODMoviesApi = new QPGetVODMoviesRetrofitAPI(retrofitHolder);
        QPVODMoviesResponseDTO qpVODMoviesDTO = qpVODMoviesApi.execute();
        logger.debug(LOG_TAG, "got " + qpVODMoviesDTO.getElements().size() + " VOD movies from QP");
        return vodMovieDTOToVODMovieConverter.convert(qpVODMoviesDTO.getElements());
    }

    @Override
    public MovieDetails getVODMovieDetails(MovieId movieId, long startOverOffset) throws IOException, APIErrorException, NetworkNotAvailableException {

        // A movie id that is not a QP VOD id resolves to null. A null or empty id returns null
        // without a network call, so callers must handle a null result.
        String qpVODMovieContentID = extractQPVODMovieContentID(movieId);
        if (TextsUtils.isEmpty(qpVODMovieContentID)) {
            return null;
        }

        QPGetVODMovieDetailsRetrofitAPI qpVODMovieDetailsApi = new QPGetVODMovieDetailsRetrofitAPI(retrofitHolder, qpVODMovieContentID);
        // The details DTO sits two levels deep in the response, under the main resource.
        QPVODMovieDetailsDTO qpVODMovieDTO = qpVODMovieDetailsApi.execute().getVODMovieDetailsMainResource().getVodMovieDetails();
        logger.debug(LOG_TAG, "got VOD movie details for movie '" + qpVODMovieDTO.getName() + "', id=" + qpVODMovieDTO.getId() + " VOD movies from QP");
        // startOverOffset plays no part in the request and only reaches the converter.
        return vodMovieDetailsDTOToVODMovieDetailsConverter.convert(qpVODMovieDTO, startOverOffset);
    }

    public List<MovieSummary> getVODMovies(final List<MovieId> movieIds) throws Exception {
        List<String> qpVODMovieContentIds = new ArrayList<>();
        for (MovieId movieId : movieIds) {
            // Ids that are not QP VOD ids are added here as null entries rather than skipped.
            qpVODMovieContentIds.add(extractQPVODMovieContentID(movieId));
        }

        // Only an empty input list reaches this early return. A list made only of non-QP ids still
        // has one entry per id and goes on to the request.
        if (qpVODMovieContentIds.size() == 0) {
            return Collections.emptyList();
        }

        // The ids are joined with a comma separator inside square brackets. For example, content
        // ids x and y become the single parameter [x,y].
        String qpContentIds = "[" + TextsUtils.joinIgnoringEmpty(",", qpVODMovieContentIds) + "]";

        QPGetMultipleVODMoviesRetrofitAPI qpVODMoviesApi = new QPGetMultipleVODMoviesRetrofitAPI(retrofitHolder, qpContentIds);
        QPVODMoviesResponseDTO qpVODMoviesDTO = qpVODMoviesApi.execute();
        logger.debug(LOG_TAG, "got " + qpVODMoviesDTO.getElements().size() + " VOD Movies from QP");
        return vodMovieDTOToVODMovieConverter.convert(qpVODMoviesDTO.getElements());
    }

    /**
     * Visitor dispatch: a QPVODMovieId yields its raw id string and the null movie id yields null.
     * The cast is needed because accept's declared return type is not the resolver's type
     * parameter.
     */
    private String extractQPVODMovieContentID(MovieId movieId) {
        return (String) movieId.accept(new MovieIdResolver<String>() {

            @Override
            public String visit(QPVODMovieId id) {
                return id.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }

        });
    }

    /**
     * Splits the URL's query on '&' and then splits each pair at its first '='. Key and value are
     * each URL-decoded as UTF-8, so the query a=1&b=x%20y gives the map {a=1, b=x y}. The URL must
     * have a query and each pair must contain '='. A repeated key keeps its last value.
     */
    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new HashMap<>();
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

}

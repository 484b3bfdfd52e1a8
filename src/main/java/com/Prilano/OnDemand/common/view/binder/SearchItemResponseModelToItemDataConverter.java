/*
 * Converts mixed search results into list item data: VOD movies, VOD series, live programs and
 * live channels each become their own item type. A visitor on each result picks the builder, and
 * live programs pass through a second visitor that splits them into episode, event and movie
 * items. Subclasses supply primary and secondary click handlers through two abstract hooks, and
 * subscription flags come from entitlement package sets. The public convert drops empty
 * placeholders and content-restricted channels. The output can therefore be shorter than the
 * input, but it keeps input order.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.program.ProgramEpisodeItemDataBuilder;
import com.Prilano.OnDemand.common.program.ProgramEventItemDataBuilder;
import com.Prilano.OnDemand.common.program.ProgramMovieItemDataBuilder;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.EpisodeItemDataImpl;
import com.Prilano.OnDemand.common.view.container.MovieItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkItemDataImpl;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchItemResponseModelToItemDataConverter {

    /**
     * Walks the results once, in order, converting each item before filtering it, so the click
     * handler hooks also run for restricted channels that are then discarded. Elements must be
     * non-null, because equals is called on each one. Example: the list [movie, EMPTY, restricted
     * channel, open channel] yields [movie item, open channel item], where a restricted channel is
     * one for which the validator returned anything but 0.
     */
    public List<ItemData> convert(List<SearchResultResponseModel> listToConvert, final boolean resolvePrimaryClickHandler) {
        List<ItemData> converted = new ArrayList<>();
        for (SearchResultResponseModel item : listToConvert) {
            // Skips placeholder entries equal to the shared EMPTY constant; whether an entry
            // matches depends on the result's own equals.
            if (!item.equals(CuratedItemResponseModel.EMPTY)) {
                ItemData itemData = convert(item, resolvePrimaryClickHandler);
                // Channel results produce NetworkItemDataImpl, so this branch applies the
                // restriction filter to them; items of any other class are added without that
                // check.
                if (itemData instanceof NetworkItemDataImpl) {
                    // only unrestricted channels are listed
                    if (ContentRestrictionValidator.checkForContentRestriction((NetworkItemDataImpl)itemData) == 0) {
                        converted.add(itemData);
                    }
                } else {
                    converted.add(itemData);
                }
            }
        }
        return converted;
    }

    /**
     * Double dispatch: the result calls back the visitor method for its own kind, and the cast
     * narrows the returned value to ItemData. The flag is captured by the anonymous visitor and
     * handed to each builder method.
     */
    private ItemData convert(SearchResultResponseModel item, boolean resolvePrimaryClickHandler) {
        return (ItemData) item.accept(new SearchResultVisitor() {

            @Override
            public ItemData onVodMovie(SearchVODMovieResponseModel movie) {
                return createMovieItem(movie, resolvePrimaryClickHandler);
            }

            @Override
            public ItemData onVodTvSeries(SearchVODTVSeriesResponseModel series) {
                return createEpisodeItem(series, resolvePrimaryClickHandler);
            }

            @Override
            public ItemData onLiveProgram(SearchLiveProgramResponseModel program) {
                return createProgramItem(program, resolvePrimaryClickHandler);
            }

            @Override
            public ItemData onLiveChannel(SearchLiveChannelResponseModel channel) {
                return createChannelItem(channel, resolvePrimaryClickHandler);
            }
        });
    }

    /**
     * Called once per converted item with the caller's flag. For movies, series and channels it
     * receives the top-level result. For live programs it receives the inner episode, event or
     * movie data instead, so implementations that branch on type see those data classes.
     */
    protected abstract ItemClickHandler resolvePrimaryClickHandler(SearchResultResponseModel item, boolean resolvePrimaryClickHandler);

    /**
     * Follows the same argument pattern as the primary hook but takes no flag; it is called for
     * every converted item.
     */
    protected abstract ItemClickHandler resolveSecondaryClickHandler(SearchResultResponseModel item);

    /**
     * Shared by the three live program branches to decide whether the play icon is shown; the
     * airing test itself lives in FormatAiredDateTime.
     */
    private boolean isLiveShow(long startTime, long endTime) {
        return FormatAiredDateTime.isAiringNow(startTime, endTime);
    }

    /**
     * Second-level dispatch for live programs: the program hands its concrete data to one of three
     * visitor methods, and each fills a different builder. In all three branches the play icon
     * needs two things: the show must be airing now, and the outer program, not the inner data,
     * must get 0 from the restriction check.
     */
    private ItemData createProgramItem(final SearchLiveProgramResponseModel program, final boolean resolvePrimaryClickHandler) {
        return (ItemData) program.acceptProgramVisitor(new SearchLiveProgramResultVisitor() {

            @Override
            public ItemData onEpisode(SearchLiveProgramEpisodeResponseModelData episode) {
                // Start and end times are read twice, once to store on the item and once inside
                // the airing test that decides the play icon.
                return new ProgramEpisodeItemDataBuilder()
                        .setChannelId(episode.channelId)
                            .setName(episode.title)
                                .setImageUrlProvider(episode.imageUrlProvider)
                                    .setStartTime(episode.getStartTime())
                                        .setEndTime(episode.getEndTime())
                                            .setPrimaryClickHandler(resolvePrimaryClickHandler(episode, resolvePrimaryClickHandler))
                                                .setSecondaryClickHandler(resolveSecondaryClickHandler(episode))
                                                    .setPlayIcontRequired(isLiveShow(episode.getStartTime(), episode.getEndTime()) &&
                                ContentRestrictionValidator.checkForContentRestriction(program) == 0)
                                                        .setEpisodeNumber(episode.seasonNumber)
                                                            .setSeasonNumber(episode.episodeNumber)
                                                                .setChannelName(episode.ageRating)
                                                                    .setEpisodeTitle(episode.summary)
                                                                        .setRestartLookbackEnabled(episode.isHd)
                                                                            .setReplay(episode.isReplayable)
                                                                                .setLookbackExpireTime(episode.duration)
                                                                                    .setSubscriptionRequired(episode.isBlackedOut)
                                                                                        .setLogoImageUrlProvider(episode.posterProvider)
                                                                                .build();
            }

            // Event items share the channel, name, image, time, handler and play icon fields with
            // episodes, but set no season or episode numbers.
            @Override
            public ItemData onEvent(SearchLiveProgramEventResponseModelData event) {
                return new ProgramEventItemDataBuilder()
                        .setChannelId(event.channelId)
                            .setName(event.title)
                                .setImageUrlProvider(event.imageUrlProvider)
                                    .setStartTime(event.getStartTime())
                                        .setEndTime(event.getEndTime())
                                            .setPrimaryClickHandler(resolvePrimaryClickHandler(event, resolvePrimaryClickHandler))
                                                .setSecondaryClickHandler(resolveSecondaryClickHandler(event))
                                                    .setPlayIcontRequired(isLiveShow(event.getStartTime(), event.getEndTime()) &&
                                ContentRestrictionValidator.checkForContentRestriction(program) == 0)
                                                        .setChannelName(event.summary)
                                                            .setRestartLookbackEnabled(event.isHd)
                                                                .setReplay(event.isReplayable)
                                                                    .setLookbackExpireTime(event.duration)
                                                                        .setSubscriptionRequired(event.isBlackedOut)
                                                                            .setLogoImageUrlProvider(event.posterProvider)
                                                                                .build();
            }

            // Movie items add a release year on top of the shared fields and set no season or
            // episode numbers.
            @Override
            public ItemData onMovie(SearchLiveProgramMovieResponseModelData movie) {
                return new ProgramMovieItemDataBuilder()
                        .setChannelId(movie.channelId)
                            .setName(movie.title)
                                .setImageUrlProvider(movie.imageUrlProvider)
                                    .setStartTime(movie.getStartTime())
                                        .setEndTime(movie.getEndTime())
                                            .setPrimaryClickHandler(resolvePrimaryClickHandler(movie, resolvePrimaryClickHandler))
                                                .setSecondaryClickHandler(resolveSecondaryClickHandler(movie))
                                                    .setPlayIcontRequired(isLiveShow(movie.getStartTime(), movie.getEndTime()) &&
                                ContentRestrictionValidator.checkForContentRestriction(program) == 0)
                                                        .setSubscriptionRequired(movie.isBlackedOut)
                                                            .setRestartLookbackEnabled(movie.isHd)
                                                                .setChannelName(movie.summary)
                                                                    .setReleaseYear(movie.releaseYear)
                                                                        .setReplay(movie.isReplayable)
                                                                            .setLookbackExpireTime(movie.duration)
                                                                                .setLogoImageUrlProvider(movie.posterProvider)
                                                                            .build();
            }
        });
    }

    /**
     * Builds a series result as an episode item keyed only by series id. The first argument is
     * null, and a blank string, false and ImageURLProvider.DEFAULT are fixed for every search
     * series item.
     */
    private ItemData createEpisodeItem(SearchVODTVSeriesResponseModel episode, boolean resolvePrimaryClickHandler) {

        // getDetailsRequest must return non-null here, or a NullPointerException ends the whole
        // conversion, since convert does not catch it.
        SeriesId seriesId = episode.getDetailsRequest().seriesId;
        return new EpisodeItemDataImpl(
            null,
            seriesId,
            episode.getTitle2(),
            "",
            episode.isAvailable(),
            episode.getImageUrlProvider(),
            resolvePrimaryClickHandler(episode, resolvePrimaryClickHandler), // primaryClickHandler
            resolveSecondaryClickHandler(episode),
            false,
            EntitlementsUtils.isSubscriptionRequiredForItem(episode.getEntitlements().getSubscriptionPackageSet()), // subscription required
            episode.getTitle(),
            ImageURLProvider.DEFAULT
        );
    }

    /**
     * Builds a movie item keyed by the movie id held in the details request's favorite request;
     * playability comes from isPlayable, and the subscription flag from the entitlement package
     * set.
     */
    private ItemData createMovieItem(SearchVODMovieResponseModel movie, boolean resolvePrimaryClickHandler) {

        // Two chained lookups: both the details request and its favorite movie request must be
        // non-null, or a NullPointerException ends the whole conversion.
        MovieId movieId = movie.getDetailsRequest().getFavoriteMovieRequest().movieId;
        return new MovieItemDataImpl(
            movieId, // movieId
            "",
            movie.getTitle(),
            movie.isPlayable(),
            movie.getImageUrlProvider(),
            resolvePrimaryClickHandler(movie, resolvePrimaryClickHandler), // primaryClickHandler
            resolveSecondaryClickHandler(movie),
            false,
            EntitlementsUtils.isSubscriptionRequiredForItem(movie.getEntitlements().getSubscriptionPackageSet()),
            ImageURLProvider.DEFAULT
        );
    }

    /**
     * Builds a channel item; because the result is a NetworkItemDataImpl, it is subject to the
     * restriction filter in the public convert.
     */
    private ItemData createChannelItem(SearchLiveChannelResponseModel channel, boolean resolvePrimaryClickHandler) {
        // A null subtitle or description becomes an empty string, so the item never gets null for
        // these two texts; the description is passed fourth and the subtitle fifth.
        String description = channel.getSubtitle() != null ? channel.getSubtitle() : "";
        String channelTitle = channel.getDescription() != null ? channel.getDescription() : "";
        // Apart from the id, title, the two texts, the image, the handlers and the subscription
        // flag, every argument is a constant (a blank string, nulls, ImageURLProvider.DEFAULT and
        // zeros). Every search channel item therefore carries the same values in those positions,
        // whatever the response holds.
        return new NetworkItemDataImpl(channel.getChannelId(), // id,
                channel.getTitle(),
                "",
                channelTitle,
                description,
                channel.getImageUrlProvider(),
                resolvePrimaryClickHandler(channel, resolvePrimaryClickHandler), // primaryClickHandler,
                resolveSecondaryClickHandler(channel), // secondaryClickHandler
                null,
                EntitlementsUtils.isSubscriptionRequiredForItem(channel.getEntitlements().getSubscriptionPackageSet()), // subscriptionRequired
                null,
                null,
                ImageURLProvider.DEFAULT,
                0L,
                0L,
                0,
                0,
               null
        );
    }
}

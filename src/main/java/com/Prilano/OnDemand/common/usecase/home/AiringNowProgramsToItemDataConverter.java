/*
 * Turns live-playback pairs for programs airing now into display items. For each pair, a visitor
 * on the content metadata picks a builder by content type. The loop then fills in the channel, the
 * airing window, the logo, both click handlers from the subclass and a shared progress time before
 * building. Pairs whose metadata is unknown or empty produce no item, so the result can be shorter
 * than the input; it keeps the input order.
 */
package com.Prilano.OnDemand.common.usecase.home;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.program.ProgramEpisodeItemDataBuilder;
import com.Prilano.OnDemand.common.program.ProgramEventItemDataBuilder;
import com.Prilano.OnDemand.common.program.ProgramItemDataBuilder;
import com.Prilano.OnDemand.common.program.ProgramMovieItemDataBuilder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;

import java.util.ArrayList;
import java.util.List;

public abstract class AiringNowProgramsToItemDataConverter {
    public List<ItemData> convert(List<LivePlaybackRequestPair> pairList) {
        // Sized for the case where every pair yields an item.
        final List<ItemData> items = new ArrayList<>(pairList.size());
        // Picks a builder per content type. Unknown and empty content give null, and those pairs
        // are skipped below.
        // A program's packages reach its metadata as the genre set: LiveProgramMapper hands the
        // program's categories to each kind of metadata there.
        ContentMetaDataVisitor<ProgramItemDataBuilder> contentMetaDataConverter = new ContentMetaDataVisitor<ProgramItemDataBuilder>() {
            @Override
            public ProgramItemDataBuilder visitEvent(EventMetaData eventMetaData) {
                // Events, movies and episodes each derive the subscription flag from their genre
                // set through EntitlementsUtils.
                return new ProgramEventItemDataBuilder()
                        .setName(eventMetaData.title)
                        .setImageUrlProvider(eventMetaData.imageProvider)
                        .setSubscriptionRequired(EntitlementsUtils.isSubscriptionRequiredForItem(eventMetaData.getGenres()));
            }

            @Override
            public ProgramItemDataBuilder visitMovie(MovieMetaData movieMetaData) {
                return new ProgramMovieItemDataBuilder()
                        .setImageUrlProvider(movieMetaData.imageProvider)
                        .setName(movieMetaData.title)
                        .setSubscriptionRequired(EntitlementsUtils.isSubscriptionRequiredForItem(movieMetaData.getGenres()));
            }

            @Override
            public ProgramItemDataBuilder visitEpisode(EpisodeMetaData episodeMetaData) {
                return new ProgramEpisodeItemDataBuilder()
                        .setName(TextsUtils.isEmpty(episodeMetaData.subtitle) ? episodeMetaData.title : episodeMetaData.subtitle)
                        .setImageUrlProvider(episodeMetaData.imageProvider)
                        .setSeasonNumber(episodeMetaData.seasonNumber)
                        .setEpisodeNumber(episodeMetaData.number)
                        .setSubscriptionRequired(EntitlementsUtils.isSubscriptionRequiredForItem(episodeMetaData.getGenres()));
            }

            @Override
            public ProgramItemDataBuilder visitUnknownProgram(UnknownProgramMetaData unknownProgram) {
                return null;
            }

            @Override
            public ProgramItemDataBuilder visitEmpty() {
                return null;
            }
        };
        // Read once before the loop, so every item measures its progress against the same instant.
        final long currentTimeMillis = System.currentTimeMillis();
        for (LivePlaybackRequestPair pair : pairList) {
            final LivePlaybackMetaData livePlaybackData = pair.metaData;
            final ProgramItemDataBuilder itemDataBuilder = livePlaybackData.getContentMetaData().accept(contentMetaDataConverter);
            if (itemDataBuilder != null) {
                // The type-specific builder gets the common fields here. The channel ID, playback
                // request and metadata go to both abstract resolvers, so a subclass decides what
                // each click does.
                items.add(itemDataBuilder
                        .setChannelId(livePlaybackData.channelId)
                        .setStartTime(livePlaybackData.startTime)
                        .setEndTime(livePlaybackData.endTime)
                        .setLogoImageUrlProvider(livePlaybackData.logoProvider)
                        .setPrimaryClickHandler(resolvePrimaryClickHandler(livePlaybackData.channelId, pair.request, livePlaybackData.getContentMetaData()))
                        .setSecondaryClickHandler(resolveSecondaryClickHandler(livePlaybackData.channelId, pair.request, livePlaybackData.getContentMetaData()))
                        .setTimeForProgress(currentTimeMillis)
                        .setPlayIcontRequired(true)
                        .build());
            }
        }
        return items;
    }

    /**
     * Called once for each built item with that pair's channel, playback request and content
     * metadata, and its result becomes the item's primary click handler.
     */
    public abstract ItemClickHandler resolvePrimaryClickHandler(ChannelId channelId, PlaybackRequestModel request, ContentMetaData contentMetaData);

    /**
     * Takes the same inputs as the primary resolver, and its result fills the item's secondary
     * click handler.
     */
    public abstract ItemClickHandler resolveSecondaryClickHandler(ChannelId channelId, PlaybackRequestModel request, ContentMetaData contentMetaData);
}

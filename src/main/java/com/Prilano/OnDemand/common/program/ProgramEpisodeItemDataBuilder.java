/*
 * Builds episode items by adding season and episode numbers to the shared fields of
 * ProgramItemDataBuilder. In build, it swaps in a default for every null reference before
 * constructing a ProgramEpisodeItemData.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

public class ProgramEpisodeItemDataBuilder extends ProgramItemDataBuilder<ProgramEpisodeItemDataBuilder> {
    /**
     * Both numbers keep the int default of 0 unless their setters are called.
     */
    private int episodeNumber;
    private int seasonNumber;

    /**
     * Returns the concrete builder, so a chain can mix these setters with the base setters in any
     * order.
     */
    public ProgramEpisodeItemDataBuilder setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    public ProgramEpisodeItemDataBuilder setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    @Override
    public ProgramItemData build() {
        // Null channel id becomes ChannelId.NULL, null strings become empty through Nulls.orEmpty,
        // null image providers become ImageURLProvider.DEFAULT and null handlers become
        // ItemClickHandler.NULL. Each call makes a new item from the current field values.
        return new ProgramEpisodeItemData(
                channelId != null ? channelId : ChannelId.NULL,
                Nulls.orEmpty(name),
                Nulls.orEmpty(channelName),
                Nulls.orEmpty(episodeTitle),
                imageUrlProvider != null ? imageUrlProvider : ImageURLProvider.DEFAULT,
                logoImageUrlProvider != null ? logoImageUrlProvider : ImageURLProvider.DEFAULT,
                startTime,
                endTime,
                episodeNumber,
                seasonNumber,
                primaryClickHandler != null ? primaryClickHandler : ItemClickHandler.NULL,
                secondaryClickHandler != null ? secondaryClickHandler : ItemClickHandler.NULL,
                timeForProgress,
                subscriptionRequired,
                displayPlayIcon,
                restartLookbackEnabled,
                replay,
                lookbackExpireTime);
    }
}

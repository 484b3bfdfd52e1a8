/*
 * Builds event items from the shared builder fields alone. Episode title and release year, even if
 * set, are not passed on.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

public class ProgramEventItemDataBuilder extends ProgramItemDataBuilder<ProgramEventItemDataBuilder> {

    @Override
    public ProgramItemData build() {
        // References that were never set are replaced with ChannelId.NULL, empty strings,
        // ImageURLProvider.DEFAULT or ItemClickHandler.NULL. Primitive fields pass through with
        // their 0 or false defaults.
        return new ProgramEventItemData(
                channelId != null ? channelId : ChannelId.NULL,
                Nulls.orEmpty(name),
                Nulls.orEmpty(channelName),
                imageUrlProvider != null ? imageUrlProvider : ImageURLProvider.DEFAULT,
                logoImageUrlProvider != null ? logoImageUrlProvider : ImageURLProvider.DEFAULT,
                startTime,
                endTime,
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

/*
 * Gathers the settings for one movie item in the program list and builds a ProgramMovieItemData
 * from them. The two setters here add the channel name and the image-ratio flag. All other values
 * come from fields inherited from ProgramItemDataBuilder. Every field is read only when build
 * runs, so the setters may be called in any order before it.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

/**
 * Builder for {@link ProgramMovieItemData}.
 */
public class ProgramMovieItemDataBuilder
        extends ProgramItemDataBuilder<ProgramMovieItemDataBuilder>
{
    /**
     * Channel title shown with the item. It stays null until setChannelName is called, and build
     * passes it through Nulls.orEmpty.
     */
    private String channelName;

    public ProgramMovieItemDataBuilder setChannelName(String channelName)
    {
        this.channelName = channelName;
        return this;
    }

    /**
     * False when never set; build copies it into the result as it stands.
     */
    private boolean overrideImageRatio;

    public ProgramMovieItemDataBuilder setOverrideImageRatio(boolean overrideImageRatio)
    {
        this.overrideImageRatio = overrideImageRatio;
        return this;
    }

    @Override
    public ProgramItemData build()
    {
        // Null references are swapped for the shared ChannelId.NULL, ImageURLProvider.DEFAULT and
        // ItemClickHandler.NULL objects, so the built item never holds null for them. Primitive
        // fields are copied as they are, so an unset time or year arrives as 0 and an unset flag
        // as false.
        ChannelId resolvedChannelId = channelId != null ? channelId : ChannelId.NULL;
        String resolvedName = Nulls.orEmpty(name);
        String resolvedChannelName = Nulls.orEmpty(channelName);
        ImageURLProvider resolvedImageUrlProvider = imageUrlProvider != null ? imageUrlProvider : ImageURLProvider.DEFAULT;
        ImageURLProvider resolvedLogoImageUrlProvider = logoImageUrlProvider != null ? logoImageUrlProvider : ImageURLProvider.DEFAULT;
        long resolvedStartTime = startTime;
        long resolvedEndTime = endTime;
        boolean resolvedOverrideImageRatio = overrideImageRatio;
        ItemClickHandler resolvedPrimaryClickHandler = primaryClickHandler != null ? primaryClickHandler : ItemClickHandler.NULL;
        ItemClickHandler resolvedSecondaryClickHandler = secondaryClickHandler != null ? secondaryClickHandler : ItemClickHandler.NULL;
        long resolvedTimeForProgress = timeForProgress;
        boolean resolvedSubscriptionRequired = subscriptionRequired;
        boolean resolvedDisplayPlayIcon = displayPlayIcon;
        boolean resolvedRestartLookbackEnabled = restartLookbackEnabled;
        int resolvedReleaseYear = releaseYear;
        boolean resolvedReplay = replay;
        long resolvedLookbackExpireTime = lookbackExpireTime;

        // The argument order must match the ProgramMovieItemData constructor exactly. Neighbouring
        // arguments share types: startTime and endTime are both long, and three booleans sit
        // together. A swap would still compile but would put values in the wrong fields. The
        // result is typed as ProgramItemData, so callers need a cast to reach movie-specific
        // accessors.
        return new ProgramMovieItemData(
                resolvedChannelId,
                resolvedName,
                resolvedChannelName,
                resolvedImageUrlProvider,
                resolvedLogoImageUrlProvider,
                resolvedStartTime,
                resolvedEndTime,
                resolvedOverrideImageRatio,
                resolvedPrimaryClickHandler,
                resolvedSecondaryClickHandler,
                resolvedTimeForProgress,
                resolvedSubscriptionRequired,
                resolvedDisplayPlayIcon,
                resolvedRestartLookbackEnabled,
                resolvedReleaseYear,
                resolvedReplay,
                resolvedLookbackExpireTime
        );
    }

}

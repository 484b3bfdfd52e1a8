/*
 * Represents a movie airing and adds channel name, logo provider, release year and a choice
 * between 16:9 and 2:3 image layouts to the shared ProgramItemData fields. The layout is fixed in
 * the package-private constructor from isRatio16x9. The subtitle joins the aired date-time with
 * the channel name. The third row shows the release year, or nothing when it is 0. The
 * live-specific getters return fixed zero, null or empty values.
 */
package com.Prilano.OnDemand.common.program;

import android.content.Context;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class ProgramMovieItemData extends ProgramItemData {
    private String channelName;
    private final ImageURLProvider logoImageUrlProvider;
    /**
     * A value of 0 is treated as no year in getThirdRowText.
     */
    private int releaseYear;

    private String containerName;
    private boolean displayPlayIcon;

    /**
     * Chosen once in the constructor and returned unchanged by getItemType.
     */
    private final ItemData.ItemDataType itemDataType;

    ProgramMovieItemData(
            ChannelId id,
            String name,
            String channelName,
            ImageURLProvider imageUrlProvider,
            ImageURLProvider logoImageUrlProvider,
            long startTime,
            long endTime,
            boolean isRatio16x9,
            ItemClickHandler primaryClickHandler,
            ItemClickHandler secondaryClickHandler,
            long timeForProgress,
            boolean subscriptionRequired,
            boolean displayPlayIcon,
            boolean restartLookbackEnabled,
            int releaseYear,
            boolean replay,
            long lookbackExpireTime) {
        super(id, name, imageUrlProvider, startTime, endTime, primaryClickHandler, secondaryClickHandler, timeForProgress, subscriptionRequired, restartLookbackEnabled, replay, lookbackExpireTime);
        this.displayPlayIcon = true;
        this.channelName = channelName;
        this.logoImageUrlProvider = logoImageUrlProvider;
        // True selects the 16:9 layout; false selects the 2:3 layout.
        this.itemDataType = isRatio16x9 ? ItemData.ItemDataType.IMAGE_RATIO_16_9 : ItemData.ItemDataType.IMAGE_RATIO_2_3;
        this.displayPlayIcon = displayPlayIcon;
        this.releaseYear = releaseYear;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Passing this from the concrete class selects the visitor overload for
        // ProgramMovieItemData.
        return visitor.visit(this);
    }

    /**
     * These run after super returns and before the constructor body, reading the global provider
     * and the application context at construction time.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    private Context context = CommonApplication.getApplication().getApplicationContext();

    @Override
    public ItemData.ItemDataType getItemType() {
        return itemDataType;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return displayPlayIcon;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        return logoImageUrlProvider;
    }

    @Override
    public java.lang.String getTitle() {
        // Reads the protected name field directly, which gives the same value as getName.
        return this.name;
    }

    @Override
    public java.lang.String getContainerName() {
        // Null, or never set, maps to an empty string.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    @Override
    public long getEndTimeForLive() {
        return 0;
    }

    @Override
    public long getStartTimeForLive() {
        return 0;
    }

    @Override
    public int getSeasonNumberForLive() {
        return 0;
    }

    @Override
    public int getEpisodeNumberForLive() {
        return 0;
    }

    @Override
    public ChannelId getChannelId() {
        return null;
    }

    @Override
    public String getCallSign() {
        return "";
    }

    @Override
    public String programName() {
        return "";
    }

    @Override
    public String programImageUrl() {
        return "";
    }

    public java.lang.String getChannelName() {
        return channelName;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public String getSubtitle() {
        // Formats the aired text from start and end times with the injected FormatTime, then joins
        // it with the channel name using the pipe separator resource.
        return TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator),
                FormatAiredDateTime.getAiredString(context, formatTime, getStartTime(), getEndTime()), getChannelName());
    }

    @Override
    public String getThirdRowText() {
        // A release year of 1999 yields "1999", while 0 yields an empty string so no year line is
        // shown.
        int releaseYear = getReleaseYear();
        return releaseYear == 0 ? "" : String.valueOf(releaseYear);
    }
}

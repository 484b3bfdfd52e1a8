/*
 * Represents a program airing that has no episode or release-year details, holding channel name,
 * logo provider, play-icon flag and container name on top of the shared ProgramItemData fields.
 * ProgramEventItemDataBuilder creates it through the package-private constructor, after defaulting
 * null references. The subtitle joins the aired date-time with the channel name, and the third row
 * is always empty. The live-specific getters return fixed zero, null or empty values.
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

public class ProgramEventItemData extends ProgramItemData {
    private String channelName;
    private final ImageURLProvider logoImageUrlProvider;

    private String containerName;
    private boolean displayPlayIcon;

    /**
     * Package-private, so callers go through ProgramEventItemDataBuilder. Progress is derived in
     * the base constructor from timeForProgress.
     */
    ProgramEventItemData(
            ChannelId id,
            String name,
            String channelName,
            ImageURLProvider imageUrlProvider,
            ImageURLProvider logoImageUrlProvider,
            long startTime,
            long endTime,
            ItemClickHandler primaryClickHandler,
            ItemClickHandler secondaryClickHandler,
            long timeForProgress,
            boolean subscriptionRequired,
            boolean displayPlayIcon,
            boolean restartLookbackEnabled,
            boolean replay,
            long lookbackExpireTime) {
        super(id, name, imageUrlProvider, startTime, endTime, primaryClickHandler, secondaryClickHandler, timeForProgress, subscriptionRequired, restartLookbackEnabled, replay, lookbackExpireTime);
        this.displayPlayIcon = true;
        this.channelName = channelName;
        this.logoImageUrlProvider = logoImageUrlProvider;
        this.displayPlayIcon = displayPlayIcon;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Passing this from the concrete class selects the visitor overload for
        // ProgramEventItemData.
        return visitor.visit(this);
    }

    /**
     * These initializers run after super returns and before the constructor body, reading the
     * global provider and the application context at construction time.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    private Context context = CommonApplication.getApplication().getApplicationContext();

    public java.lang.String getChannelName() {
        return channelName;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        return logoImageUrlProvider;
    }

    @Override
    public ItemData.ItemDataType getItemType() {
        // Events always use the 16:9 image layout.
        return ItemData.ItemDataType.IMAGE_RATIO_16_9;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return displayPlayIcon;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public java.lang.String getTitle() {
        return this.getName();
    }

    @Override
    public java.lang.String getContainerName() {
        // Null, or never set, maps to an empty string, so callers need no null check.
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
        // Events have no season, episode or year line, so an empty string is returned instead of
        // null.
        return "";
    }
}

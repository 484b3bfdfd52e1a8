/*
 * Holds one episode row for program lists and adds channel name, episode title, logo provider,
 * season and episode numbers to the shared fields of ProgramItemData.
 * ProgramEpisodeItemDataBuilder creates it through the package-private constructor, and the base
 * class computes the progress percentage once at that point. Visitors reach the concrete type
 * through accept. The subtitle and third-row texts are rebuilt on every call from the stored
 * times, names and numbers, joined with the pipe separator string resource. The live-specific
 * getters return fixed zero, null or empty values.
 */
package com.Prilano.OnDemand.common.program;

import android.content.Context;
import android.content.res.Resources;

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

public class ProgramEpisodeItemData extends ProgramItemData {
    private String channelName;
    private String episodeTitle;
    private final ImageURLProvider logoImageUrlProvider;
    private final int episodeNumber;
    private final int seasonNumber;

    private String containerName;
    private boolean displayPlayIcon;

    /**
     * Package-private, so instances come from the builder, which has already replaced null strings
     * with empty ones and null providers and handlers with their defaults.
     */
    ProgramEpisodeItemData(
            ChannelId id,
            String name,
            String channelName,
            String episodeTitle,
            ImageURLProvider imageUrlProvider,
            ImageURLProvider logoImageUrlProvider,
            long startTime,
            long endTime,
            int episodeNumber,
            int seasonNumber,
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
        this.episodeTitle = episodeTitle;
        this.logoImageUrlProvider = logoImageUrlProvider;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.displayPlayIcon = displayPlayIcon;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Passing this from the concrete class selects the visitor overload for
        // ProgramEpisodeItemData at compile time.
        return visitor.visit(this);
    }

    /**
     * Field initializers run after super returns and before the constructor body, so formatTime,
     * resources and context are set before any getter can use them. The application object must
     * exist when an item is constructed.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    private Resources resources = CommonApplication.getApplication().getResources();
    private Context context = CommonApplication.getApplication().getApplicationContext();

    public java.lang.String getChannelName() {
        return channelName;
    }

    public java.lang.String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        return logoImageUrlProvider;
    }

    @Override
    public ItemData.ItemDataType getItemType() {
        // Episodes always use the 16:9 image layout, while movie items can choose 2:3.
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
        // A container name that was never set, or was set to null, comes back as an empty string.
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
        // Formats the aired text from the start and end times with the injected FormatTime, then
        // joins it with the channel name, using the separator read through resources.
        return TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                FormatAiredDateTime.getAiredString(context, formatTime, getStartTime(), getEndTime()), getChannelName());
    }

    @Override
    public String getThirdRowText() {
        // Season and episode stay 0 when their builder setters are never called, and in that case
        // the episode label is built from zeros.
        return TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator),
                TextsUtils.getEpisodeString(getSeasonNumber(), getEpisodeNumber()), getEpisodeTitle());
    }
}

/*
 * Holds the display data for one live channel tile: channel identity, the current program's name,
 * image, time window, season, episode and episode title, plus click handlers and image URL
 * providers. The constructor stores every value and then computes a one-off progress percentage
 * from the system clock. getSubtitle later builds a pipe-separated text line using application
 * resources and a time formatter obtained from static singletons. Visitors reach the item through
 * accept, and the remaining getters mostly return stored values or fixed answers.
 */
package com.Prilano.OnDemand.common.view.container;

import android.content.Context;
import android.content.res.Resources;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ChannelItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class NetworkItemDataImpl implements ChannelItemData {

    /**
     * These three are fetched from the application singleton and the dependency provider each time
     * an instance is built, so both must be ready before any item is constructed; getSubtitle
     * relies on them.
     */
    private Resources resources = CommonApplication.getApplication().getResources();
    private Context context = CommonApplication.getApplication().getApplicationContext();
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    private ChannelId channelId;
    private String name;
    private String containerName;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private String callSign;
    private String programName;
    private String programImageUrl;
    private ImageURLProvider channelLogoURLProvider;
    private long startTime;
    private long endTime;
    private int seasonNumber;
    private int episodeNumber;
    private String episodeTitle;
    /**
     * Computed once in the constructor from the clock at that moment and never refreshed, so the
     * value reflects creation time, not display time.
     */
    private int progress;
    private final boolean subscriptionRequired;
    private String streamEnabled;
    private String distributionRights;

    /**
     * The program start arrives as epochStartTime and the logo provider as channelLogoURI; no
     * argument is checked for null.
     */
    public NetworkItemDataImpl(ChannelId channelId,
                               String channelName,
                               String containerName,
                               String streamEnabled,
                               String distributionRights,
                               ImageURLProvider imageURLProvider,
                               ItemClickHandler primaryClickHandler,
                               ItemClickHandler secondaryClickHandler,
                               String callSign,
                               boolean subscriptionRequired,
                               String programImageUrl,
                               String programName,
                               ImageURLProvider channelLogoURI,
                               final long endTime,
                               final long epochStartTime,
                               final int seasonNumber,
                               final int episodeNumber,
                               final String episodeTitle) {
        this.channelId = channelId;
        this.name = channelName;
        this.containerName = containerName;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.subscriptionRequired = subscriptionRequired;
        this.streamEnabled = streamEnabled;
        this.distributionRights = distributionRights;
        this.callSign = callSign;
        this.programImageUrl = programImageUrl;
        this.programName = programName;
        this.episodeTitle = episodeTitle;
        this.channelLogoURLProvider = channelLogoURI;
        this.endTime = endTime;
        this.startTime = epochStartTime;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        // Must stay after startTime and endTime are assigned: calculateProgress reads those
        // fields, and before assignment they are 0, which would always yield 0.
        this.progress = calculateProgress(System.currentTimeMillis());
    }

    public String getStreamEnabled() {
        return streamEnabled;
    }

    public String getDistributionRights() {
        return distributionRights;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Passes this object to the visitor, so the visit overload is chosen from this class's
        // static type.
        return visitor.visit(this);
    }

    @Override
    public ChannelId getId() {
        // The channel id doubles as the item id, so getId and getChannelId return the same object.
        return channelId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getContainerName() {
        // A null container name reads back as an empty string, including before setContainerName
        // is ever called.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    @Override
    public ChannelId getChannelId() {
        return channelId;
    }

    @Override
    public String getCallSign() {
        return this.callSign;
    }

    @Override
    public String programName() {
        return this.programName;
    }

    @Override
    public String programImageUrl() {
        return this.programImageUrl;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public String getSubtitle() {
        // Starts from the formatted start-end time of the program window and appends further
        // parts, each joined with the pipe separator string resource.
        String timeString = formatTime.getStartEndTimeTextForContent(getStartTimeForLive(), getEndTimeForLive());

        // A zero in either number drops the whole season/episode part. For example, season 2 and
        // episode 5 add the formatted pattern text, but season 2 and episode 0 add nothing.
        if(episodeNumber != 0 && seasonNumber != 0) {
            String episodeText = String.format(context.getString(R.string.season_episode_pattern), seasonNumber, episodeNumber);
            timeString = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), timeString, episodeText);
        }

        // Only null skips the title; an empty title is still passed to the separator helper.
        if(episodeTitle != null) {
            timeString = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), timeString, episodeTitle);
        }

        return timeString;
    }

    @Override
    public String getThirdRowText() {
        return "";
    }

    @Override
    public long getEndTimeForLive() {
        return endTime;
    }

    @Override
    public long getStartTimeForLive() {
        return startTime;
    }

    @Override
    public int getSeasonNumberForLive() {
        return seasonNumber;
    }

    @Override
    public int getEpisodeNumberForLive() {
        return episodeNumber;
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        return imageURLProvider;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        return channelLogoURLProvider;
    }

    @Override
    public ItemData.ItemDataType getItemType() {
        return ItemData.ItemDataType.IMAGE_RATIO_16_9;
    }

    @Override
    public ItemClickHandler getItemPrimaryClickHandler() {
        return primaryClickHandler;
    }

    @Override
    public ItemClickHandler getItemSecondaryClickHandler() {
        return secondaryClickHandler;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        // Fixed true here, whereas the series items take this flag from their constructors.
        return true;
    }

    @Override
    public boolean subscriptionRequired() {
        return subscriptionRequired;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * What percentage of item has elapsed time relative to total duration.
     *
     * @return a progress percentage, or 0 if the item does not provide start or end times, or 'currentTime' is not later than start time
     */
    private int calculateProgress(final long currentTimeEpochMillis) {
        int progress = 0;
        // Any non-positive start, end or current time gives 0. So does an end not after the start,
        // or a current time not after the start.
        if (startTime > 0 && endTime > 0 && currentTimeEpochMillis > 0) {
            final long duration = endTime - startTime;
            if (duration > 0) {
                final long elapsedTime = currentTimeEpochMillis - startTime;
                if (elapsedTime > 0) {
                    // Multiplying by 100L before dividing keeps the arithmetic in long and avoids
                    // truncating to 0 before scaling. Example: start 1000, end 5000, now 3000
                    // gives 100*2000/4000 = 50. Now 6000 gives 125, since nothing caps the result
                    // at 100.
                    progress = (int) (100L * elapsedTime / duration);
                }
            }
        }
        return progress;
    }

}

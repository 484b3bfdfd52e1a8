/*
 * Wraps one TV episode's ids, display strings, image providers, click handlers and flags as an
 * EpisodeItemData shown as a 16:9 tile. Every value is fixed at construction except the container
 * name, which is filled in later through setContainerName. A renderer either reads the getters
 * directly or dispatches through accept to a visitor. The live-schedule, channel and program
 * getters return fixed zero, null or empty values, because an episode item carries none of that
 * data.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.EpisodeItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class EpisodeItemDataImpl implements EpisodeItemData {

    private SeriesId seriesId;
    private EpisodeId episodeId;
    private String name;
    private String title;
    private String seriesName;
    private boolean isNew;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private boolean shouldShowPlayIcon;
    private boolean subscriptionRequired;
    /**
     * Neither constructor sets this, so it stays null until setContainerName runs;
     * getContainerName reports that null as "".
     */
    private String containerName;

    private ImageURLProvider channelLogoURLProvider;

    /**
     * These 0 defaults remain when the shorter constructor is used, so an item built without
     * playback data reports no progress and no duration.
     */
    private int progress = 0;
    private int durationSec = 0;

    /**
     * This constructor takes no playback values, so progress and durationSec keep their 0
     * defaults. Arguments are stored as given with no null checks, so a null handler or provider
     * reaches callers of the getters unchanged.
     */
    public EpisodeItemDataImpl(EpisodeId id,
                               SeriesId seriesId,
                               String title,
                               String name,
                               boolean isNew,
                               ImageURLProvider imageURLProvider,
                               ItemClickHandler primaryClickHandler,
                               ItemClickHandler secondaryClickHandler,
                               boolean shouldShowPlayIcon,
                               boolean subscriptionRequired,
                               String seriesName, ImageURLProvider channelLogoURLProvider) {

        this.episodeId = id;
        this.seriesId = seriesId;
        this.title = title;
        this.name = name;
        this.seriesName = seriesName;
        this.isNew = isNew;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.shouldShowPlayIcon = shouldShowPlayIcon;
        this.subscriptionRequired = subscriptionRequired;

        this.channelLogoURLProvider = channelLogoURLProvider;

    }

    /**
     * The this(...) delegation must be the first statement in Java, so progress and durationSec
     * are written after it and replace the 0 defaults it leaves.
     */
    public EpisodeItemDataImpl(EpisodeId id,
                               SeriesId seriesId,
                               String title,
                               String name,
                               boolean isNew,
                               ImageURLProvider imageURLProvider,
                               ItemClickHandler primaryClickHandler,
                               ItemClickHandler secondaryClickHandler,
                               int progress,
                               int durationSec,
                               boolean shouldShowPlayIcon,
                               boolean subscriptionRequired,
                               String seriesName,
                               ImageURLProvider channelLogoURLProvider) {

        this(id, seriesId, title, name, isNew, imageURLProvider, primaryClickHandler, secondaryClickHandler, shouldShowPlayIcon, subscriptionRequired, seriesName, channelLogoURLProvider);
        this.seriesName = seriesName;
        this.progress = progress;
        this.durationSec = durationSec;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Java picks the visit overload at compile time from this class's type, so a visitor can
        // return a per-type result without instanceof checks.
        return visitor.visit(this);
    }

    @Override
    public EpisodeId getId() {
        return episodeId;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public SeriesId getSeriesId() {
        return seriesId;
    }

    @Override
    public String getTitle() {
        // Episodes show the series name as their title
        return seriesName;
    }

    @Override
    public String getSubtitle() {
        // The episode's own name becomes the second row, beneath the series name shown as the
        // title.
        return name;
    }

    @Override
    public String getThirdRowText() {
        // Episodes have no third row; this returns an empty string, not null.
        return "";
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
    public ItemDataType getItemType() {
        // Selects the 16:9 tile. Movies use 2:3 and the three container item classes use 4:3.
        return ItemDataType.IMAGE_RATIO_16_9;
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
        return shouldShowPlayIcon;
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

    @Override
    public String getContainerName() {

        // Maps null to "", so this never returns null, either before setContainerName is called or
        // after it is given null.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String name) {

        this.containerName = name;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }

    /**
     * An episode has no live airing, so the live start and end times and the season and episode
     * numbers all return 0.
     */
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
        // No channel is tied to an episode item; unlike the string getters, this returns null, so
        // callers must check for it.
        return null;
    }

    /**
     * The call sign and program fields return "" instead of null.
     */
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
}

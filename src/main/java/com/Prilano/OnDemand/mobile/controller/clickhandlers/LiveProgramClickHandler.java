package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.infras.logging.Loggers;

/**
 * click handler for live program
 */
public final class LiveProgramClickHandler extends ItemClickHandler {

    private ChannelId channelId;
    private long startTime;
    private long endTime;
    private SearchLiveProgramResponseModel searchProgram;
    private ContentMetaData contentMetaData;
    private FragmentActivity activity;
    private boolean subscriptionRequired;
    private int index;

    /**
     * @param activity          calling activity for starting new activity
     * @param channelId         Channel id
     * @param startTime         start time of program
     * @param endTime           end time of program
     * @param contentMetaData   {@link ContentMetaData} reference
     * @param subscriptionRequired user can subscribe to item or not
     * @param index selected item index
     * @param searchProgram reference to {@link SearchLiveProgramResponseModel}
     */
    public LiveProgramClickHandler(FragmentActivity activity, ChannelId channelId, long startTime, long endTime, ContentMetaData contentMetaData, boolean subscriptionRequired, int index, SearchLiveProgramResponseModel searchProgram) {
        // Delegate first, then overwrite the genre-derived subscription flag with the caller's
        // value, and set the index and search program that the short form leaves at 0 and null.
        this(activity, channelId, startTime, endTime, contentMetaData);
        this.subscriptionRequired = subscriptionRequired;
        this.index = index;
        this.searchProgram = searchProgram;
    }


    /**
     * @param activity          calling activity for starting new activity
     * @param channelId         Channel id
     * @param startTime         start time of program
     * @param endTime           end time of program
     * @param contentMetaData   {@link ContentMetaData} reference
     */
    public LiveProgramClickHandler(FragmentActivity activity, ChannelId channelId, long startTime, long endTime, ContentMetaData contentMetaData) {
        this.activity = activity;
        this.channelId = channelId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.contentMetaData = contentMetaData;
        // Derived from the genres, so contentMetaData must be non-null.
        this.subscriptionRequired = EntitlementsUtils.isSubscriptionRequiredForItem(contentMetaData.getGenres());
    }

    @Override
    public void handle() {
        Loggers.logger.debug("ExploreLiveProgramHandler", "item clicked channelId=" + channelId);
        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        reportingSettings.setFromNetworkCarousel(false);
        // Plays only when the program is airing now and the restriction check returns 0; the check
        // is skipped for programs not airing. Any other case opens the details screen instead. The
        // playback branch reads searchProgram, which only the eight-argument constructor sets.
        if (FormatAiredDateTime.isAiringNow(startTime, endTime) && ContentRestrictionValidator
                .checkForContentRestriction(searchProgram) == 0) {
            Intent intent = SwipeablePlaybackActivityMobile.createIntent(activity, searchProgram.getPlaybackRequest(),
                    searchProgram.getSequentialChannelsRequest());
            // createIntent can return null, in which case nothing is started. The request code
            // 1234 is what the activity's onActivityResult receives for this launch.
            if (intent != null)
                activity.startActivityForResult(intent, 1234);
        } else {
            Intent intent = LiveProgramDetailsActivityMobile.createIntent(channelId, activity, startTime, endTime, contentMetaData,
                    subscriptionRequired, false, index);
            activity.startActivity(intent);
        }
    }
}

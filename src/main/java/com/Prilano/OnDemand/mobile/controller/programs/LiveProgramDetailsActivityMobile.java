/*
 * Hosts the details screen for a live program. The createIntent overloads put the channel, time
 * window, content metadata and flags into intent extras. onCreate turns these into a single-result
 * GetLiveProgramDetailsRequestModel and picks a movie, episode or event fragment by visiting the
 * content metadata. The fragment is added under a fixed tag, and only when no fragment with that
 * tag exists, so a recreated activity keeps the restored fragment. The home button acts as back.
 */
package com.Prilano.OnDemand.mobile.controller.programs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;

/**
 * Activity for displaying the details of a live program.
 */
public class LiveProgramDetailsActivityMobile extends BaseMobileActivity {

    /**
     * Short form: entitlement filtering is always on and no restriction level is stored, so
     * onCreate reads -1 for it. Unlike the other overload, this one leaves the reporting settings
     * untouched.
     */
    public static Intent createIntent(final ChannelId channelId, final FragmentActivity origin, final long startTime, final long endTime, final ContentMetaData contentMetaData, final boolean subscriptionRequired) {
        final Intent programDetailsActivity = new Intent(origin, LiveProgramDetailsActivityMobile.class);
        programDetailsActivity.putExtra("CHANNEL_ID", channelId);
        programDetailsActivity.putExtra("START_TIME", startTime);
        programDetailsActivity.putExtra("END_TIME", endTime);
        programDetailsActivity.putExtra("CONTENT_METADATA", contentMetaData);
        programDetailsActivity.putExtra("SUBSCRIPTION_REQUIRED", subscriptionRequired);
        programDetailsActivity.putExtra("FILTER_BY_ENTITLEMENTS", true);
        return programDetailsActivity;
    }

    /**
     * Full form: the caller chooses entitlement filtering and the restriction level, and building
     * the intent also records in the reporting settings whether it was started from the search
     * screen.
     */
    public static Intent createIntent(final ChannelId channelId, final FragmentActivity origin, final long startTime, final long endTime, final ContentMetaData contentMetaData,
                                      final boolean subscriptionRequired, final boolean filterByEntitlements, final int restrictionLevel) {
        final Intent programDetailsActivity = new Intent(origin, LiveProgramDetailsActivityMobile.class);
        programDetailsActivity.putExtra("CHANNEL_ID", channelId);
        programDetailsActivity.putExtra("START_TIME", startTime);
        programDetailsActivity.putExtra("END_TIME", endTime);
        programDetailsActivity.putExtra("CONTENT_METADATA", contentMetaData);
        programDetailsActivity.putExtra("SUBSCRIPTION_REQUIRED", subscriptionRequired);
        programDetailsActivity.putExtra("FILTER_BY_ENTITLEMENTS", filterByEntitlements);
        // Stored under STB_ONLY_CONTENT and later forwarded to the fragment as its restriction
        // level.
        programDetailsActivity.putExtra("STB_ONLY_CONTENT", restrictionLevel);
        // This side effect runs when the intent is created, not when the activity starts, so it
        // takes effect even if the intent is never launched.
        if(origin instanceof SearchActivityMobile){
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setSearchPlayback(true);
        } else {
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setSearchPlayback(false);
        }
        return programDetailsActivity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_program_details_activity_mobile);

        final FragmentManager fm = getSupportFragmentManager();
        // Skipped when the fragment manager already holds the tagged fragment, for example after a
        // configuration change restores it, so no second copy is stacked.
        if (fm.findFragmentByTag("LiveProgramDetailFragment") == null) {
            final Bundle extras = getIntent().getExtras();
            // Without extras nothing is added, and the layout stays empty.
            if (extras != null) {
                final FragmentTransaction fragmentTransaction = fm.beginTransaction();
                final ChannelId channelId = (ChannelId) extras.getSerializable("CHANNEL_ID");
                final long startTime = extras.getLong("START_TIME");
                final long endTime = extras.getLong("END_TIME");
                final boolean subscriptionRequired = extras.getBoolean("SUBSCRIPTION_REQUIRED");
                final boolean filterByEntitlements = extras.getBoolean("FILTER_BY_ENTITLEMENTS");
                // Example: an intent from the short createIntent has no STB_ONLY_CONTENT extra, so
                // restrictionLevel is -1.
                final int restrictionLevel = extras.getInt("STB_ONLY_CONTENT", -1);

                final GetLiveProgramDetailsRequestModel.Builder builder = new GetLiveProgramDetailsRequestModel.Builder();
                builder.channelId = channelId;
                builder.startTime = startTime;
                builder.endTime = endTime;
                // The entitlement-filter extra drives includeDetails, and limit is fixed at 1 for
                // every request built here.
                builder.includeDetails = filterByEntitlements;
                builder.limit = 1;
                final GetLiveProgramDetailsRequestModel requestModel = builder.build();

                // CONTENT_METADATA must be present, because accept is called on it without a null
                // check.
                final ContentMetaData contentMetaData = (ContentMetaData) extras.getSerializable("CONTENT_METADATA");
                // Movie, episode and event metadata each map to their own details fragment; empty
                // and unknown metadata return null.
                final Fragment liveProgramDetailsFragment = (Fragment) contentMetaData.accept(new ContentMetaDataVisitor() {
                    @Override
                    public Object visitEmpty() {
                        return null;
                    }

                    @Override
                    public Object visitMovie(MovieMetaData movieMetaData) {
                        return LiveProgramDetailsFragmentMobile.newInstance(requestModel, subscriptionRequired, restrictionLevel);
                    }

                    @Override
                    public Object visitEpisode(EpisodeMetaData episodeMetaData) {
                        return LiveEpisodeDetailsFragment.newInstance(requestModel, subscriptionRequired, restrictionLevel);
                    }

                    @Override
                    public Object visitEvent(EventMetaData eventMetaData) {
                        return LiveEventDetailsFragment.newInstance(requestModel, subscriptionRequired, restrictionLevel);
                    }

                    @Override
                    public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
                        return null;
                    }
                });

                // For a null result no transaction is committed, so no details fragment is shown.
                if (liveProgramDetailsFragment != null) {
                    fragmentTransaction.replace(R.id.liveProgramDetails_activityLayout, liveProgramDetailsFragment, "LiveProgramDetailFragment");
                    fragmentTransaction.commit();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returns true whatever the superclass returned, so the menu is always displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            // The home button behaves like the back button and is reported as handled; all other
            // items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}

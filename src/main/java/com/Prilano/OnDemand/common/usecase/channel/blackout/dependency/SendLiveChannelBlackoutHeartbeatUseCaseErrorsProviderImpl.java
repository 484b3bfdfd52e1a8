/*
 * Builds localized blackout and location error messages from Android string resources, filling
 * each format string with the given arguments.
 */
package com.Prilano.OnDemand.common.usecase.channel.blackout.dependency;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;

public class SendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderImpl implements BlackoutErrorMessages {

    private final Resources resources;

    public SendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderImpl(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getGPSDisabledErrorMessage(String channelName) {
        return resources.getString(R.string.blackout_gps_disabled, channelName);
    }

    @Override
    public String getFetchingLocationFailedErrorMessage() {
        // The company name is itself read from resources and passed as the single format argument.
        return resources.getString(R.string.location_fetching_failed, resources.getString(R.string.company_name));
    }

    @Override
    public String getLiveChannelBlackoutErrorMessage(String channelName, String blackoutZipCode) {
        // Channel name and blackout zip code fill the format arguments in that order.
        return resources.getString(R.string.blackout_channel_blacked_out, channelName, blackoutZipCode);
    }

}

/*
 * A valid entitlement response preset to hold nothing, created only within its package.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import java.util.Collections;

/**
 * No entitlement result: no channels.
 */
public final class EntitlementEmtpyResponseModel extends EntitlementValidResponseModel {

    EntitlementEmtpyResponseModel() {
        // Passes empty channel and item lists, plus null and false for the last two superclass
        // arguments.
        super(Collections.<LinearChannel>emptyList(), Collections.<com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem>emptyList(), null, false);
    }
}

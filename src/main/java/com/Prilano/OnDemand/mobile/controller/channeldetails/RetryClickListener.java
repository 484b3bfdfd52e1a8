/*
 * Click handler that asks the channel details fragment to retry through its retry method.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ChannelDetailsFragment fragment;

    RetryClickListener(ChannelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retry();
    }
}

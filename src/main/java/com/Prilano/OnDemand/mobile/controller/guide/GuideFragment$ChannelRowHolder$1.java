package com.Prilano.OnDemand.mobile.controller.guide;

import android.view.View;

import com.Prilano.OnDemand.common.guide.GuideChannel;

final class GuideFragment$ChannelRowHolder$1 implements View.OnClickListener
{
    final GuideFragment.ChannelRowHolder this$0;
    private final GuideChannel val$guideChannel;
    
    GuideFragment$ChannelRowHolder$1(GuideFragment.ChannelRowHolder channelrowholder, GuideChannel guidechannel)
    {
        this$0 = channelrowholder;
        val$guideChannel = guidechannel;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens details for the channel captured when this listener was created, passing its logo
        // provider and request model.
        this$0.fragment.navigator.launchChannelDetails(val$guideChannel.getLogoURLProvider(), val$guideChannel.getGetChannelDetailsRequestModel(), val$guideChannel);
    }
}

package com.Prilano.OnDemand.mobile.controller.guide;

final class GuideFragment$ChannelRowHolder$2 implements Runnable
{
    final GuideFragment.ChannelRowHolder this$0;
    final GuideFragment.ChannelRowHolder.ChannelRowUpdater val$channelUpdater;
    
    GuideFragment$ChannelRowHolder$2(GuideFragment.ChannelRowHolder channelrowholder, GuideFragment.ChannelRowHolder.ChannelRowUpdater channelrowupdater)
    {
        this$0 = channelrowholder;
        val$channelUpdater = channelrowupdater;
    }

    @Override
    public final void run()
    {
        // Skipped while the guide scrolls. Otherwise this row's program strip is moved to the
        // timeline's viewport start.
        if(!this$0.fragment.isScrolling())
            val$channelUpdater.programRow.scrollTo(this$0.fragment.timeline.getViewportStart());
    }
}

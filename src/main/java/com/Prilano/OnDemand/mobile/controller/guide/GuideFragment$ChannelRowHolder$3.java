package com.Prilano.OnDemand.mobile.controller.guide;

import android.view.View;
import android.widget.ImageView;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;

final class GuideFragment$ChannelRowHolder$3 implements View.OnClickListener
{
    final GuideFragment.ChannelRowHolder this$0;
    private final boolean val$check;
    private final int val$finalPosition;
    private final SetFavoritesRequestModel val$finalRequestModel;
    private final ChannelId val$id;
    private final ImageView val$star;
    
    GuideFragment$ChannelRowHolder$3(GuideFragment.ChannelRowHolder channelrowholder, boolean flag, SetFavoritesRequestModel setfavoritesrequestmodel, ChannelId channelid, int position, ImageView image)
    {
        this$0 = channelrowholder;
        val$check = flag;
        val$finalRequestModel = setfavoritesrequestmodel;
        val$id = channelid;
        val$finalPosition = position;
        val$star = image;
    }

    @Override
    public final void onClick(View view)
    {
        // The captured flag is fixed at creation, so every click on this listener sends the same
        // value, the inverse of that flag.
        GuideFragment.access$9400(this$0.fragment, !val$check, val$finalRequestModel, val$id, val$finalPosition);
        
        // The star toggles right after the request call, without waiting for any result.
        if(val$star.isSelected())
        {
        	val$star.setSelected(false);
        }
        else
        {
        	val$star.setSelected(true);
        }
    }
}

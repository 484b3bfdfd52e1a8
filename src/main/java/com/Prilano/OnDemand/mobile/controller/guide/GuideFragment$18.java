package com.Prilano.OnDemand.mobile.controller.guide;

import android.view.View;

import com.Prilano.OnDemand.R;

final class GuideFragment$18 implements View.OnClickListener
{
    final GuideFragment this$0;
    
    GuideFragment$18(GuideFragment guidefragment)
    {
        this$0 = guidefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Ignored while the loading view is VISIBLE (0).
        if(this$0.loadingView.getVisibility() != 0)
        {
        	this$0.rightChevron.setImageDrawable(this$0.getResources().getDrawable(R.drawable.chevron_active_right));
        	long target = GuideFragment.access$9800(this$0.timeline.getViewportStart()) + this$0.scrollStep;
        	// Floors to a slot start. For example, target 95 with slotDuration 30 gives 90.
        	long toSlot = target - target % this$0.slotDuration;
        	int toTime = this$0.timeline.getScrollOffset(toSlot);
        	this$0.viewScroller.scrollViews(toTime);
            GuideFragment.access$9300(this$0, this$0.refreshMode);
            this$0.onTimelineScrolled();
        }
    }
}

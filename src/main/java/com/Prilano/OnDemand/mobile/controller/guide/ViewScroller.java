/*
 * Scrolls every registered view horizontally by the same pixel offset.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.view.View;

import java.util.ArrayList;

public final class ViewScroller
{
	ArrayList<View> views = new ArrayList<View>();

	public void scrollViews(int x)
	{
		for (View view : views)
		{
			view.scrollBy(x, 0);
		}
	}
}

/*
 * LinearLayoutManager that sizes the list to its content. measureChild measures each item with
 * unspecified specs into a shared buffer; onMeasure sums item sizes along the orientation and
 * takes the cross size from item zero. It stops early when a position cannot be fetched, and a
 * dimension with an EXACTLY spec replaces the computed value.
 */
package com.Prilano.OnDemand.mobile.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Scratch buffer filled by measureChild, holding the last item's size with margins.
	 */
	private int[] measuredDimensions = new int[2];

	public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	// Sizes the list to its content unless a dimension is given exactly.
	@Override
	public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		int itemCount = getItemCount();
		final int ORIENTATION = getOrientation();
		// The loop ends at the first position where measureChild returns false, so later items are
		// not counted.
		for (int i = 0; i < itemCount && measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.measuredDimensions); i++) {
			if (ORIENTATION == HORIZONTAL) {
				// For example, horizontal items 120, 80 and 100 wide, with the first 60 tall, give
				// width 300 and height 60.
				width += this.measuredDimensions[0];
				if (i == 0) {
					height = this.measuredDimensions[1];
				}
			}else {
				height += this.measuredDimensions[1];
				if (i == 0) {
					width = this.measuredDimensions[0];
				}
			}
		}
		// EXACTLY replaces the computed size; any other mode keeps the content size.
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
			default:
				break;
		}
		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
			default:
				break;
		}
		setMeasuredDimension(width, height);
	}

	// Returns false when there is no view at the position.
	private boolean measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
		View view;
		try {
			view = recycler.getViewForPosition(position);
		}catch (IndexOutOfBoundsException e) {
			return false;
		}
		// A null view leaves the buffer unchanged but still returns true, so the previous item's
		// size is added again.
		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
			view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
			dimensions[0] = (view.getMeasuredWidth() + p.leftMargin) + p.rightMargin;
			dimensions[1] = (view.getMeasuredHeight() + p.bottomMargin) + p.topMargin;
			// The measured view goes back to the recycler so layout can reuse it.
			recycler.recycleView(view);
		}
		return true;
	}
}

/*
 * GridLayoutManager that sizes the grid to its content. It measures each item with unspecified
 * specs into a shared buffer, adds the size of the first item in each row or column along the
 * scrolling direction, and takes the cross size from item zero. A dimension with an EXACTLY spec
 * replaces the computed value.
 */
package com.Prilano.OnDemand.mobile.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentGridLayoutManager extends GridLayoutManager {

	/**
	 * Reused for every item and holds the last measured size, margins included. If an item fails
	 * to measure, the previous item's values stay and are counted again.
	 */
	private int[] measuredDimensions = new int[2];

	public WrapContentGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	// Sizes the grid to its content unless a dimension is given exactly.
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
		final int SPAN_COUNT = getSpanCount();
		for (int i = 0; i < itemCount; i++) {
			// UNSPECIFIED, so each item reports its natural size.
			int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int[] dimensions = this.measuredDimensions;
			if (i < getItemCount()) {
				try {
					View view = recycler.getViewForPosition(i);
					if (view != null) {
						RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
						view.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(childHeightSpec, getPaddingTop() + getPaddingBottom(), p.height));
						dimensions[0] = (view.getMeasuredWidth() + p.leftMargin) + p.rightMargin;
						dimensions[1] = (view.getMeasuredHeight() + p.bottomMargin) + p.topMargin;
						recycler.recycleView(view);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (ORIENTATION == HORIZONTAL) {
				// Only the first item of each span group adds length. For example, vertical with
				// span 3 and seven items 100 tall gives 100 at items 0, 3 and 6, so height is 300.
				if (i % SPAN_COUNT == 0) {
					width += this.measuredDimensions[0];
				}
				if (i == 0) {
					height = this.measuredDimensions[1];
				}
			}else {
				if (i % SPAN_COUNT == 0) {
					height += this.measuredDimensions[1];
				}
				if (i == 0) {
					width = this.measuredDimensions[0];
				}
			}
		}
		// EXACTLY replaces the computed size; AT_MOST and UNSPECIFIED keep it, even when it is
		// larger than an AT_MOST limit.
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
			default:
		}
		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
			default:
		}
		setMeasuredDimension(width, height);
	}
}

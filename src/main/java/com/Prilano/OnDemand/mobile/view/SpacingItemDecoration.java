package com.Prilano.OnDemand.mobile.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.g {
    private final int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void a(final Rect outRect, final View view, final RecyclerView parent) {
        // Only the right edge gets the gap; left, top and bottom of outRect are left as they are.
        outRect.right = spacing;
    }
}

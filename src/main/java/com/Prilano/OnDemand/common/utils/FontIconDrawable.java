/*
 * Converts sizeInDp to pixels once and uses that number as the text size, the initial bounds and
 * both intrinsic dimensions. draw centres the text horizontally through Paint.Align.CENTER and
 * vertically by its measured ink box. Alpha and colour filter go to the one shared paint and
 * trigger a redraw.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Draws one glyph of an icon font as a square drawable, sizeInDp on each side, in white.
 */
public class FontIconDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int size;
    /**
     * Reused on every draw so that drawing allocates no Rect.
     */
    private final Rect textBounds = new Rect();

    public FontIconDrawable(Context context, String text, Typeface typeface, float sizeInDp) {
        this.text = text;
        // At a density of 2.0, 24dp becomes 48px; Math.round turns 20.5 into 21.
        this.size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp,
                context.getResources().getDisplayMetrics()));
        paint.setTypeface(typeface);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        // These are only the starting bounds. draw centres the glyph in whatever bounds a host
        // sets later.
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Centres the glyph's ink box vertically in the bounds.
        float y = bounds.exactCenterY() - textBounds.exactCenterY();
        // For bounds 0 to 48 and an ink box from -30 to +6 around the baseline, the ink centre is
        // -12, so y = 24 - (-12) = 36.
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the glyph's pixels are painted and the rest stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a horizontal usage bar. The filled part is proportional to a percentage and colored low,
 * medium or high by threshold; the rest of the width is drawn in the default color. Both size
 * values come from dimension resources, and drawing starts at the canvas origin rather than at the
 * drawable bounds.
 */
package com.Prilano.OnDemand.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.Prilano.OnDemand.R;

public final class MemoryBarDrawable extends Drawable {

    private float percent;
    Context context;

    public MemoryBarDrawable(float percent , Context mContext){
        this.percent=percent;
        this.context=mContext;

    }

    @Override
    public final void draw(Canvas canvas) {

        float width = context.getResources().getDimension(R.dimen.stb_memory_bar_width);
        float height = context.getResources().getDimension(R.dimen.stb_memory_bar_height);

        Paint paint = new Paint();

        // Bands: up to 69 is low, above 69 and below 90 is medium, and 90 or more is high; for
        // example, 75 picks the medium color.
        if(percent <= 69){
            paint.setColor(context.getResources().getColor(R.color.stb_color_low));
        }
        else if (percent > 69 && percent < 90){
            paint.setColor(context.getResources().getColor(R.color.stb_color_medium));
        }
        else if (percent >= 90){
            paint.setColor(context.getResources().getColor(R.color.stb_color_high));
        }

        // The cast applies to percent*width before the integer division, so percent 25.5 with
        // width 200 gives 5100 / 100 = 51 pixels.
        int filledWidth = (int) (percent*width)/100;

        int totalWidth = (int)width;

        // Unfilled length. With width 200 and filledWidth = 50 this gives 150; at a full bar
        // (filledWidth = 200) it gives 0.
        int remain = totalWidth - filledWidth;

        canvas.drawRect(0, 0, (filledWidth), (height), paint);
        Paint remainPaint = new Paint();
        remainPaint.setColor(context.getResources().getColor(R.color.stb_default_color));

        // The second rectangle is skipped when remain is zero or negative, for example at 100
        // percent or more.
        if (remain >0) {
            canvas.drawRect(filledWidth , 0, (filledWidth)+(remain), (height), remainPaint);
        }
    }

    @Override
    public final void setAlpha(final int alpha) {}

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {}

    @Override
    public final int getOpacity() {
        // Always reported as opaque; the two empty overrides above mean alpha and color filters do
        // not change what is drawn.
        return PixelFormat.OPAQUE;
    }
}

/*
 * Draws a mark at each time position in a list, scaled across the drawable's bounds by the total
 * duration, in the paint color. Each mark is a square whose side equals the bounds height, centred
 * on its position and kept inside the bounds when it lies near an edge.
 */
package com.Prilano.OnDemand.mobile.view.playback2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;

public final class TimeMarkerDrawable extends Drawable
{

    public TimeMarkerDrawable(List<Long> markers, long duration, int color)
    {
        paint = new Paint();
        this.markers = markers;
        this.duration = duration;
        paint.setColor(color);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void draw(Canvas canvas)
    {
        // A null or empty list draws nothing.
        if (markers != null && !markers.isEmpty())
        {
            Iterator<Long> iterator = markers.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Long marker = iterator.next();
                float barWidth = getBounds().bottom - getBounds().top;
                float halfWidth = barWidth / 2.0F;
                float left = getBounds().left;
                // Example: with bounds left 0, right 1000 and height 10, and a duration of 100000,
                // marker 50000 gives x 500 and a square from 495 to 505; marker 0 lands flush at 0
                // to 10, and marker 100000 at 990 to 1000.
                float x = (1.0F * (float)getBounds().width() * (float)marker.longValue()) / (float)duration + left;
                // Markers that would stick out past an edge are drawn as a square flush with that edge
                if (((float)getBounds().left <= x) && (x <= halfWidth + (float)getBounds().left))
                {
                    canvas.drawRect(getBounds().left, getBounds().top, barWidth + (float)getBounds().left, getBounds().bottom, paint);
                } else
                if (((float)getBounds().right - halfWidth <= x) && (x <= (float)getBounds().right))
                {
                    canvas.drawRect((float)getBounds().right - barWidth, getBounds().top, getBounds().right, getBounds().bottom, paint);
                } else
                {
                    canvas.drawRect(x - halfWidth, getBounds().top, x + halfWidth, getBounds().bottom, paint);
                }
            } while (true);
        }
    }

    public final int getOpacity()
    {
        // Returns 0, which equals PixelFormat.UNKNOWN.
        return 0;
    }

    /**
     * Alpha and color filter requests are ignored; the paint keeps the color given to the
     * constructor.
     */
    public final void setAlpha(int alpha)
    {
    }

    public final void setColorFilter(ColorFilter colorfilter)
    {
    }

    private final long duration;
    private Paint paint;
    private final List<Long> markers;
}

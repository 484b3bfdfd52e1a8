package com.Prilano.OnDemand.mobile.view.playback2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;

/**
 * Draws one filled bar per marker. Each bar is as wide as the bounds are tall, so it is a square,
 * and it is centred on the marker's share of the duration.
 */
public final class TimeMarkerDrawable extends Drawable
{

    public TimeMarkerDrawable(List<Long> list, long l, int i)
    {
        paint = new Paint();
        markers = list;
        duration = l;
        paint.setColor(i);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void draw(Canvas canvas)
    {
        if (markers != null && !markers.isEmpty())
        {
            Iterator<Long> iterator = markers.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Long marker = (Long)iterator.next();
                float f = getBounds().bottom - getBounds().top;
                float f1 = f / 2.0F;
                float f2 = getBounds().left;
                // This is the marker's x position, left + width * marker / duration. For example,
                // with left 0, width 200, marker 30 and duration 120, x is 50. The duration must
                // be non-zero.
                float f3 = (1.0F * (float)getBounds().width() * (float)marker.longValue()) / (float)duration + f2;
                // Markers that would stick out past an edge are drawn as a square flush with that edge
                if (((float)getBounds().left <= f3) && (f3 <= f1 + (float)getBounds().left))
                {
                    canvas.drawRect(getBounds().left, getBounds().top, f + (float)getBounds().left, getBounds().bottom, paint);
                } else
                if (((float)getBounds().right - f1 <= f3) && (f3 <= (float)getBounds().right))
                {
                    canvas.drawRect((float)getBounds().right - f, getBounds().top, getBounds().right, getBounds().bottom, paint);
                } else
                {
                    canvas.drawRect(f3 - f1, getBounds().top, f3 + f1, getBounds().bottom, paint);
                }
            } while (true);
        }
    }

    public final int getOpacity()
    {
        return 0;
    }

    public final void setAlpha(int i)
    {
    }

    public final void setColorFilter(ColorFilter colorfilter)
    {
    }

    private final long duration;
    private Paint paint;
    private final List<Long> markers;
}

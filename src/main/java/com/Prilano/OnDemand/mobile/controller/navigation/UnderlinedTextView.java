/*
 * A TextView that draws a line under its first text line while selected. The line is drawn after
 * the normal text, in the current text color; setSelected redraws the view at once so the line
 * appears or vanishes.
 */
package com.Prilano.OnDemand.mobile.controller.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A drawer menu label that is underlined while it is the selected item.
 */
public class UnderlinedTextView extends TextView {
    private final Paint underlinePaint = new Paint();

    public UnderlinedTextView(Context context) {
        this(context, null);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getLayout is null until the text has been laid out, so nothing is drawn before then.
        if (isSelected() && getLayout() != null) {
            // Under the text only, from its first to its last character.
            float y = getBaseline() + underlinePaint.getStrokeWidth() * 2;
            float left = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
            // Taken at draw time so the line follows the text color's current state.
            underlinePaint.setColor(getCurrentTextColor());
            canvas.drawLine(left, y, left + getLayout().getLineWidth(0), y, underlinePaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }
}

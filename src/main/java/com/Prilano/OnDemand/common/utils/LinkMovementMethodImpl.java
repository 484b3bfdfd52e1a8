/*
 * Extends the platform link movement method so that a press or release at or past the end of the
 * text clears the selection and is consumed instead of reaching link handling. getInstance creates
 * one shared instance on its first call and returns it afterwards.
 */
package com.Prilano.OnDemand.common.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodImpl extends LinkMovementMethod {

    private static LinkMovementMethodImpl sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing the padding and adding the scroll puts x and y in layout coordinates before
            // the line and character lookup.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            if (off >= widget.getText().length()) {
                Selection.removeSelection(buffer);
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public static LinkMovementMethodImpl getInstance() {
        if (sInstance == null)
            sInstance = new LinkMovementMethodImpl();
        return sInstance;
    }
}

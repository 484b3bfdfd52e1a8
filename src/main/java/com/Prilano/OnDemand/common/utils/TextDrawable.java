/*
 * Paints a fixed-size placeholder: a rectangle filled with the placeholder background colour, with
 * white, wrapped, medium-typeface text drawn over it. The constructors record the size and text
 * and build the text paint once. draw then fills the rectangle through the parent drawable and
 * lays out the text inside a saved canvas state. Width and height serve as the intrinsic size, the
 * wrapping width and the starting point of the text.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.common.R;

/**
 * Draws a text on a ShapeDrawable.
 * In this way we can set an ImageView src as a Drawable with a text on it
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;

    private final int width;

    private final int height;

    private final TextPaint textPaint;

    private final boolean centerText;

    private final boolean customFontSize;

    /**
     * Uses no upward shift of the text and the default text size of a new TextView.
     */
    public TextDrawable(Context context, String text, int width, int height) {
        super(new RectShape());
        this.height = height;
        this.width = width;
        this.text = text;
        this.centerText = false;
        this.customFontSize = false;
        textPaint = getTextPaint(context, text, width, height, this.customFontSize);
        this.getPaint().setColor(
                ContextCompat.getColor(context, R.color.emptyImage_placeholderBackground));
    }

    public TextDrawable(Context context, String text, int width, int height, boolean centerText) {
        super(new RectShape());
        this.height = height;
        this.width = width;
        this.text = text;
        this.centerText = centerText;
        this.customFontSize = false;
        textPaint = getTextPaint(context, text, width, height, this.customFontSize);
        this.getPaint().setColor(
                ContextCompat.getColor(context, R.color.emptyImage_placeholderBackground));
    }

    /**
     * With customFontSize true, the text size comes from the channel_branding_text_size dimension,
     * applied in pixels.
     */
    public TextDrawable(Context context, String text, int width, int height, boolean centerText, boolean customFontSize) {
        super(new RectShape());
        this.height = height;
        this.width = width;
        this.text = text;
        this.centerText = centerText;
        this.customFontSize = customFontSize;
        textPaint = getTextPaint(context, text, width, height, this.customFontSize);
        this.getPaint().setColor(
                ContextCompat.getColor(context, R.color.emptyImage_placeholderBackground));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The save and restoreToCount pair undoes the translation done in drawEmptyImage, so later
        // drawing on the same canvas is not offset.
        int count = canvas.save();

        drawText(text, width, height, canvas, textPaint, centerText);

        canvas.restoreToCount(count);
    }

    /**
     * Draw text on canvas
     */
    private static void drawText(String text, int width,  int height, Canvas canvas,
            TextPaint textPaint, boolean centerText) {
        // Integer halves of the size: a 101 by 60 drawable gives x 50 and y 30.
        int x = width / 2;
        int y = height / 2;

        // The layout's top sits at y, so the text would otherwise start at the middle and hang
        // below it. For a height of 100 and text bounds 20 high, y becomes 50 - 18 = 32. Bounds
        // are measured on the whole string as a single line.
        if (centerText) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // move the text up by 90% of its bounds height
            int bottomAdjustment = (Math.abs(bounds.height(
                    )) * 9 / 10);
            y = y - bottomAdjustment;
        }

        drawEmptyImage(text, width, canvas, textPaint, x, y);
    }

    /**
     * Draw the text over the background rectangle and put it in a viewable
     * region on the image.
     */
    private static void drawEmptyImage(String text, int width, Canvas canvas, TextPaint textPaint, int x, int y) {

        // Lines wrap at the full width and are spaced 1.5 times their height. Because the paint is
        // centre-aligned, translating by width/2 centres each line horizontally.
        StaticLayout textLayout = new StaticLayout(text, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);

        canvas.translate(x, y);
        textLayout.draw(canvas);
    }

    /**
     * Get the paint to draw text on canvas
     */
    private static TextPaint getTextPaint(Context context, String text, int width, int height, boolean customFontSize) {

        // The TextView is only a source for a TextPaint that carries its typeface and text size.
        // It is never attached to a window.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine(false);
        textView.setMaxWidth(width);
        textView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        if (customFontSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    R.dimen.channel_branding_text_size));
        }

        // Anti-aliasing, centre alignment and white colour are set on the paint taken from the
        // TextView, overriding the view's own values.
        TextPaint textPaint = textView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        return textPaint;
    }

    /**
     * Reports the constructor size, so a view sizing itself from the drawable gets exactly width
     * by height.
     */
    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

}

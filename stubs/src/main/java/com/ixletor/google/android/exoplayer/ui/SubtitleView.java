// Stand-in for ExoPlayer's SubtitleView, as repackaged under com.ixletor.google.android.exoplayer.ui.
// Draws the current cues' text centred near the bottom, in the caption style's colours.
package com.ixletor.google.android.exoplayer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixletor.google.android.exoplayer.text.CaptionStyleCompat;
import com.ixletor.google.android.exoplayer.text.Cue;

import java.util.Collections;
import java.util.List;

public final class SubtitleView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private List<Cue> cues = Collections.emptyList();
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ExoPlayer's default size is a fraction of the view height; this stub starts at a fixed
        // 18 sp.
        setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public void setCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : cues;
        invalidate();
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    public void setFixedTextSize(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setColor(style.foregroundColor);
        textPaint.setTypeface(style.typeface);
        backgroundPaint.setColor(style.backgroundColor);
        float lineHeight = textPaint.getFontSpacing();
        // Cue positions are ignored; lines stack up from the bottom padding, unlike ExoPlayer,
        // which places each cue by its own fields.
        float y = getHeight() - getPaddingBottom() - lineHeight * cues.size();
        for (Cue cue : cues) {
            if (cue.text == null) {
                continue;
            }
            String text = cue.text.toString();
            float half = textPaint.measureText(text) / 2;
            float x = getWidth() / 2f;
            canvas.drawRect(x - half, y, x + half, y + lineHeight, backgroundPaint);
            canvas.drawText(text, x, y - textPaint.ascent(), textPaint);
            y += lineHeight;
        }
    }
}

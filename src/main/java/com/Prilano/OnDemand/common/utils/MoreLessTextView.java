/*
 * Makes a TextView collapsible: the collapsed text ends with "... " and a clickable more label,
 * and tapping it shows the full text with a clickable less label that collapses it again.
 * makeExpandable waits for the first layout pass, since line ends and maxLines only mean something
 * once the view is laid out. That pass fills maxLines and lineEndIndex, which showLess reads on
 * every collapse. HTML spans are lost whenever the text is cut or joined.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class MoreLessTextView {

    private final TextView textView;

    private String moreText = " More";
    private String lessText = " Less";

    private int maxLines;
    private int lineEndIndex;
    private Context context;
    private int spanColor;

    public MoreLessTextView(TextView textView) {
        this.textView = textView;
    }

    public void makeExpandable(String text) {
        context = textView.getContext();
        // When the view has link colors, both labels use the default link color; otherwise they
        // use the current text color.
        spanColor = textView.getLinkTextColors() != null ? textView.getLinkTextColors().getDefaultColor() : textView.getCurrentTextColor();

        if (text == null)
            text = "";

        final Spanned html = Html.fromHtml(text);

        SpannableString modifiedString = new SpannableString(html);

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the collapse run only once per makeExpandable
                // call.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                maxLines = textView.getMaxLines();

                // This is the end offset of the last visible line: with 10 laid-out lines and
                // maxLines 3, it is the end of line index 2. This variant collapses even when the
                // text already fits.
                lineEndIndex = textView.getLayout().getLineEnd(Math.min(textView.getLayout().getLineCount(), maxLines) - 1);

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                showLess(modifiedString);
            }
        });
    }

    /**
     * colorId is passed as it is to setColor for both labels, and the given labels replace the
     * defaults for this and later collapses.
     */
    public void makeExpandable(String text, String moreText, String lessText, int colorId) {
        context = textView.getContext();
        this.moreText = moreText;
        this.lessText = lessText;
        this.spanColor = colorId;

        if (text == null)
            text = "";

        final Spanned html = Html.fromHtml(text);
        SpannableString modifiedString = new SpannableString(html);

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            maxLines = textView.getMaxLines();
            // getVisibleTextSize reads the maxLines field, so it must be set just above.
            final int visibleTextEnd = getVisibleTextSize(textView, modifiedString);
            // only collapse when the text does not fit
            if (visibleTextEnd < modifiedString.length()) {
                lineEndIndex = visibleTextEnd;

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                showLess(modifiedString);
            }
        }
    });
    }

    private void showLess(final SpannableString text) {
        // Cuts enough to fit "... " plus moreText plus one character before lineEndIndex. For
        // example 120 - (4 + 5 + 1) = 110, giving 119 characters with " More". The cut is kept
        // within 0 and the text length. toString() drops the HTML spans.
        final String truncatedText = text.subSequence(0, Math.max(0, Math.min(text.length(), lineEndIndex) - ("... ".length() + moreText.length() + 1))).toString() + "... " + moreText;
        SpannableStringBuilder tm = new SpannableStringBuilder(truncatedText);
        // The span covers only the trailing moreText, so the cut text itself holds no link.
        tm.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                showMore(text, textView);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(spanColor);
            }

        }, tm.length() - moreText.length(), tm.length(), 0);

        textView.setMaxLines(maxLines);
        textView.setText(tm, TextView.BufferType.SPANNABLE);
        textView.postInvalidate();
    }

    private void showMore(final SpannableString text, TextView textView) {
        // Concatenation turns the text into plain characters; tapping the lessText collapses it
        // again with the same lineEndIndex.
        SpannableStringBuilder coloredText = new SpannableStringBuilder(text + " " + lessText);
        coloredText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showLess(text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(spanColor);
            }
        }, coloredText.length() - lessText.length(), coloredText.length(), 0);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(coloredText, TextView.BufferType.SPANNABLE);
        textView.postInvalidate();
    }


    /**
     * When the view ellipsizes in any mode but marquee and has a layout, returns the end of the
     * last visible line minus its ellipsized characters: for example, a line ending at 130 with 12
     * hidden gives 118. Otherwise it returns the full length, which the caller treats as fitting.
     */
    public int getVisibleTextSize(TextView popupTextView, SpannableString text) {
        if (popupTextView != null) {
            TextUtils.TruncateAt ellipsize = popupTextView.getEllipsize();
            if (ellipsize != null && !TextUtils.TruncateAt.MARQUEE.equals(ellipsize)) {
                Layout layout = popupTextView.getLayout();
                if (layout != null) {
                    final int lineIndex = Math.min(layout.getLineCount(), maxLines) - 1;
                    return ((layout.getLineEnd(lineIndex) - layout.getEllipsisCount(lineIndex)));
                }
            }
        }

        return text.length();
    }
}

/*
 * Inflates an error layout into itself, turns an error type into formatted message text with
 * clickable links, and passes button taps to a listener. The owner must call setCastErrorCallback
 * before the button can be tapped, because the click handler calls the stored listener directly.
 * showError can be called again at any time to replace the text.
 */
package com.Prilano.OnDemand.mobile.view.casting.overlay;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.mobile.controller.casting.listener.CastStateListener;

public final class CastErrorView extends LinearLayout {
    /**
     * Set only through setCastErrorCallback and null until then.
     */
    private CastStateListener castErrorCallback;
    private TextView errorButton;
    private TextView errorMessageView;

    public CastErrorView(Context context) {
        this(context, null);
    }

    private CastErrorView(Context context, AttributeSet attributeSet) {
        this(context, null, -1);
    }

    private CastErrorView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // With attachToRoot set to true, the inflated views are added under this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.player_error_view, this, true);
        errorMessageView = (TextView) findViewById(R.id.playback_errorMessage);
        errorButton = (TextView) findViewById(R.id.playback_errorButton);
        errorButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                castErrorCallback.onChanged();
            }
        });
    }

    /**
     * castDeviceName fills the placeholder of the load-failure and blackout messages, and
     * blackOutMessage fills only the blackout one; the other types ignore both. For example,
     * LOAD_FAILED with the device name "Kitchen" passes {"Kitchen"} as the format argument of
     * cast_load_error_message.
     */
    public final void showError(ErrorMessageType errorMessageType, String castDeviceName, String blackOutMessage) {
        String errMessage;
        Spanned spanned;
        switch (errorMessageType) {
            case LOAD_FAILED:
            // STREAM_ERROR falls through to this case and gets the same message as LOAD_FAILED.
            case STREAM_ERROR:
                errMessage = getResources().getString(R.string.cast_load_error_message, new Object[]{castDeviceName});
                break;
            case CONCURRENCY:
                errMessage = getResources().getString(R.string.cast_max_allowed_stream_error_message);
                break;
            case OUT_OF_USA:
                errMessage = getResources().getString(R.string.playback_out_of_us_errorMessage);
                // The out-of-USA message shows no action button.
                errorButton.setVisibility(View.GONE);
                break;
            case BLACKOUT:
                errMessage = getResources().getString(R.string.cast_blackout_error_message, new Object[]{castDeviceName, blackOutMessage});
                break;
            // Any type not listed above gets the generic message, with no format arguments.
            default:
                errMessage = getResources().getString(R.string.cast_other_error_message);
                break;
        }
        // The two-argument Html.fromHtml exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(errMessage, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(errMessage);
        }
        // The text is parsed as HTML so markup in the string resource renders, and the link
        // movement method below makes any links in it respond to taps.
        errorMessageView.setText(spanned);
        errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public final void setCastErrorCallback(CastStateListener castErrorCallback) {
        this.castErrorCallback = castErrorCallback;
    }
}

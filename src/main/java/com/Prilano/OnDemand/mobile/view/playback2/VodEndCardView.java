/*
 * Builds the end card shown at the bottom of the VOD player: it inflates a layout with an image,
 * title, subtitle, countdown and a not-sequential notice, sizes itself to full width and a fixed
 * height, and forwards play and episodes taps to the endCardViewListener it inherits.
 * updateViewForNotSequentialEpisode switches the card from the countdown to a notice naming the
 * next episode.
 */
package com.Prilano.OnDemand.mobile.view.playback2;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.common.view.endcard.EndCardView;

public final class VodEndCardView extends EndCardView
{

    public VodEndCardView(Context context)
    {
        this(context, (byte)0);
    }

    // The overloads below only chain through to the constructor that builds the view
    private VodEndCardView(Context context, byte ignored)
    {
        this(context, '\0');
    }

    private VodEndCardView(Context context, char c)
    {
        this(context, (short)0);
    }

    private VodEndCardView(Context context, short ignored)
    {
        super(context, null, -1);
        // Inflating with attachToRoot true makes the layout's views children of this card, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(com.Prilano.OnDemand.R.layout.vod_playback_overlay_end_card_layout, this, true);
        int height = getResources().getDimensionPixelSize(com.Prilano.OnDemand.R.dimen.vodPlaybackOverlayEndCard_height);
        // The height comes from the dimension resource.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        layoutparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutparams);
        setOrientation(HORIZONTAL);
        setBackgroundResource(com.Prilano.OnDemand.R.drawable.vod_playback_overlay_end_card_background);
        image = (ImageView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_image);
        title = (TextView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_title);
        subtitle = (TextView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_subtitle);
        countDown = (TextView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_countdownString);
        notSequential = (TextView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_notSequential);
        playButton = (ImageView)findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_playButton);
        // endCardViewListener is read on each tap, not at construction, so it must be set before
        // the user taps.
        playButton.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                endCardViewListener.onPlayButtonPressed();
            }
        });
        // The episodes view is not kept in a field; its handler passes
        // getVODTVSeriesDetailsRequestModel as it stands at tap time.
        findViewById(com.Prilano.OnDemand.R.id.vodPlaybackOverlayEndCard_episodes).setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                endCardViewListener.onEpisodesButtonPressed(getVODTVSeriesDetailsRequestModel);
            }
        });
        // Consumes clicks so they do not reach the views underneath
        setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
            }

        });
    }

    /**
     * The cast of the title's params means its parent must be a LinearLayout. The margin is
     * changed in place, and nothing in this class shows the countdown again or hides the notice
     * after this call.
     */
    protected final void updateViewForNotSequentialEpisode(String nextEpisodeTitle, Resources resources)
    {
        notSequential.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the countdown gives up its space to the notice.
        countDown.setVisibility(View.GONE);
        ((android.widget.LinearLayout.LayoutParams)title.getLayoutParams()).topMargin = resources.getDimensionPixelOffset(com.Prilano.OnDemand.R.dimen.vodPlaybackOverlayEndCard_titleTopMarginNotSequential);
        // The string resource receives nextEpisodeTitle as its single format argument.
        notSequential.setText(resources.getString(com.Prilano.OnDemand.R.string.vodPlaybackOverlayEndCard_notSequential, new Object[] {
            nextEpisodeTitle
        }));
    }
}

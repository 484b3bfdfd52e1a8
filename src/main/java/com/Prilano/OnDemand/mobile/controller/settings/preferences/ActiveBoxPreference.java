package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;

import java.util.List;

/**
 * Preference concrete implementation for displaying the active box.
 */
public class ActiveBoxPreference extends ArrowPreference {
    // Whether the alias is to be written again into the bound view.
    public boolean needsBind = false;

    // Alias of the active box.
    public String stbAlias;

    // The last bound view holder.
    public PreferenceViewHolder viewHolder;

    // The usage percentage of the active box.
    public String usagePercent;

    // Drawable for the usage progress bar.
    public Drawable progressDrawable;

    /**
     * ActiveBoxPreference constructor.
     *
     * @param context The context.
     */
    public ActiveBoxPreference(Context context) {
        // Every constructor sets this layout, which must provide the alias, usage bar, usage value
        // and clickArrow views read in onBindViewHolder().
        super(context);
        setLayoutResource(R.layout.settings_active_box_preference);
    }

    /**
     * ActiveBoxPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public ActiveBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.settings_active_box_preference);
    }

    /**
     * ActiveBoxPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public ActiveBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_active_box_preference);
    }

    /**
     * ActiveBoxPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public ActiveBoxPreference(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_active_box_preference);
    }

    /**
     * Sets the alias, then shows or hides the usage bar, then hides the arrow when the account has
     * fewer than two boxes.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        // Keeps the last holder passed in so it stays reachable after this call returns.
        this.viewHolder = viewHolder;
        ((TextView) viewHolder.findViewById(R.id.active_box_stb_alias)).setText(stbAlias);
        ((TextView) viewHolder.findViewById(R.id.active_box_stb_alias)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        // The same bar is used in both branches: filled when a value exists, removed when it
        // doesn't.
        final ProgressBar progressBar = (ProgressBar) viewHolder.findViewById(R.id.active_box_stb_usage);

        // Show the usage bar only when a usage value is known.
        if (usagePercent != null) {
            // usagePercent must be a plain integer string; anything else makes parseInt throw
            // NumberFormatException. "75" gives progress 75 and the label "75%".
            int percentage = Integer.parseInt(usagePercent);
            String displayedPercentage = percentage + "%";

            progressBar.setProgressDrawable(progressDrawable);
            // ProgressBar clamps progress to its range, so a value past the max fills the bar
            // while the label still shows the raw number.
            progressBar.setProgress(percentage);
            ((TextView) viewHolder.findViewById(R.id.active_box_stb_usage_value)).setText(
                    displayedPercentage);
            ((TextView) viewHolder.findViewById(R.id.active_box_stb_usage_value)).setTypeface(
                    FontFace.getFontFaceFromStyleName("Regular").getTypeFace());

            // The show-and-realign step runs only when both views are hidden, so repeated calls
            // with a value do not realign the alias again.
            if (progressBar.getVisibility() != View.VISIBLE &&
                    ((TextView) viewHolder
                            .findViewById(R.id.active_box_stb_usage_value)).getVisibility() !=
                            View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                ((TextView) viewHolder
                        .findViewById(R.id.active_box_stb_usage_value)).setVisibility(View.VISIBLE);
                TextView stbAliasView = (TextView) viewHolder.findViewById(R.id.active_box_stb_alias);

                RelativeLayout.LayoutParams relativeParams =
                        (RelativeLayout.LayoutParams) stbAliasView.getLayoutParams();

                // In portrait the alias moves back to the left, undoing the right alignment set
                // when no value was known. Landscape keeps its rules.
                if (DeviceOrientation.isPortrait()) {
                    relativeParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                stbAliasView.setLayoutParams(relativeParams);
            }
        } else {
            // With no usage value both views become GONE, so they take no space and the alias can
            // move into their place.
            progressBar.setVisibility(View.GONE);
            ((TextView) viewHolder.findViewById(R.id.active_box_stb_usage_value)).setVisibility(View.GONE);
            TextView stbAliasView = (TextView) viewHolder.findViewById(R.id.active_box_stb_alias);

            RelativeLayout.LayoutParams relativeParams =
                    (RelativeLayout.LayoutParams) stbAliasView.getLayoutParams();

            // Portrait pins the alias right and centers it vertically. Landscape only adds a 10
            // pixel right margin, since setMargins takes pixels.
            if (DeviceOrientation.isPortrait()) {
                relativeParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                stbAliasView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                relativeParams.setMargins(0, 0, 10, 0);
            }

            stbAliasView.setLayoutParams(relativeParams);
        }

        // The box list comes from the shared map keyed by the current account id. The raw cast
        // leaves the element type unchecked.
        List<QPSTBResponseDTO> arrQpStbResponseDTO =
                (List) CommonApplication.getStbHashMap()
                        .get(CommonDependenciesProviderSupplier.PROVIDER
                                .getUMSSettings().getAcctId());
        if (arrQpStbResponseDTO != null) {
            // Fewer than two boxes hides the arrow. A missing list leaves it as it was, and
            // nothing here makes it visible again.
            if (arrQpStbResponseDTO.size() < 2) {
                ((ImageView) viewHolder.findViewById(R.id.clickArrow)).setVisibility(View.GONE);
            }
        }
    }
}

package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;

/**
 * Reset option.
 */
public class ResetPreference extends Preference {
    /**
     * A click listener for the reset button.
     */
    public View.OnClickListener clickListener;

    /**
     * ResetPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public ResetPreference(Context context, AttributeSet attrs) {
        // Every constructor sets this layout. It must hold the views that onBindViewHolder() reads for either
        // orientation.
        super(context, attrs);
        setLayoutResource(R.layout.settings_reset_preference);
    }

    /**
     * ResetPreference constructor.
     *
     * @param context The context.
     */
    public ResetPreference(Context context) {
        // Same layout in every constructor, so only the orientation at the time of the call
        // changes what onBindViewHolder() touches.
        super(context);
        setLayoutResource(R.layout.settings_reset_preference);
    }

    /**
     * ResetPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public ResetPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_reset_preference);
    }

    /**
     * ResetPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public ResetPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_reset_preference);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        // Portrait only fills preference_title. Landscape styles the clickResetSettings button and
        // attaches clickListener, so in portrait this code attaches no listener.
        if (DeviceOrientation.isPortrait()) {
            ((TextView)viewHolder.findViewById(R.id.preference_title)).setText(getTitle().toString());
            ((TextView)viewHolder.findViewById(R.id.preference_title))
                    .setTypeface(FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        } else {
            ((Button)viewHolder.findViewById(R.id.clickResetSettings)).setText(getTitle().toString());
            ((Button)viewHolder.findViewById(R.id.clickResetSettings)).setTypeface(
                    FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
            viewHolder.findViewById(R.id.clickResetSettings).setOnClickListener(clickListener);
        }
    }
}

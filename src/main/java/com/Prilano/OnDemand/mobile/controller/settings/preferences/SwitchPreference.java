package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

/**
 * Preference concrete implementation for switches.
 */
public class SwitchPreference extends SwitchPreferenceCompat {
    /**
     * SwitchPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public SwitchPreference(Context context, AttributeSet attrs) {
        // Every constructor sets this layout, which must hold switch_preference_title.
        super(context, attrs);
        setLayoutResource(R.layout.settings_switch_preference);
    }

    /**
     * SwitchPreference constructor.
     *
     * @param context The context.
     */
    public SwitchPreference(Context context) {
        // Same layout in every constructor, so onBindViewHolder() always finds the same title view.
        super(context);
        setLayoutResource(R.layout.settings_switch_preference);
    }

    /**
     * SwitchPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_switch_preference);
    }

    /**
     * SwitchPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_switch_preference);
    }

    /**
     * Runs the superclass first, then restyles only the title in Regular and leaves the switch
     * view to SwitchPreferenceCompat. The title must not be null.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        ((TextView) viewHolder.findViewById(R.id.switch_preference_title)).setText(getTitle().toString());
        ((TextView) viewHolder.findViewById(R.id.switch_preference_title)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
    }
}

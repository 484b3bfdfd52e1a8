package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.Prilano.OnDemand.R;

/**
 * A menu item that allows access to general information.
 */
public class GeneralInfoPreference extends ArrowPreference {
    /**
     * GeneralInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public GeneralInfoPreference(Context context, AttributeSet attrs) {
        // The title and click handling come from ArrowPreference; only the layout differs. It must
        // hold the ids ArrowPreference's onBindViewHolder() looks up.
        super(context, attrs);
        setLayoutResource(R.layout.settings_general_info_preference);
    }

    /**
     * GeneralInfoPreference constructor.
     *
     * @param context The context.
     */
    public GeneralInfoPreference(Context context) {
        // Same layout in every constructor, so each way of building this preference binds the same
        // views.
        super(context);
        setLayoutResource(R.layout.settings_general_info_preference);
    }

    /**
     * GeneralInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public GeneralInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_general_info_preference);
    }

    /**
     * GeneralInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public GeneralInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_general_info_preference);
    }
}

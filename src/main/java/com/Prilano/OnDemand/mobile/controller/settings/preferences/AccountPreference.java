package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

/**
 * Preference concrete implementation for the account, showing a displayed value.
 */
public class AccountPreference extends ArrowPreference {
    // The value shown next to the preference title.
    public String displayedValue;

    /**
     * AccountPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public AccountPreference(Context context, AttributeSet attrs) {
        // Every constructor sets the layout resource after super returns, so this layout id replaces any value the
        // superclass constructor left in the layout resource.
        super(context, attrs);
        /**
         * Use a layout with a single displayed value.
         */
        setLayoutResource(R.layout.settings_single_setting_preference);
    }

    /**
     * AccountPreference constructor.
     *
     * @param context The context.
     */
    public AccountPreference(Context context) {
        // Same layout as the other constructors, so the preference looks the same whichever
        // constructor builds it.
        super(context);
        setLayoutResource(R.layout.settings_single_setting_preference);
    }

    /**
     * AccountPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public AccountPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_single_setting_preference);
    }

    /**
     * AccountPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public AccountPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_single_setting_preference);
    }

    /**
     * Runs the superclass first for the title and click listener, then shows displayedValue in
     * Regular. A null displayedValue shows empty text.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        ((TextView) viewHolder.findViewById(R.id.preference_displayed_value)).setText(displayedValue);
        ((TextView) viewHolder.findViewById(R.id.preference_displayed_value)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
    }
}

package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

/**
 * List preference that shows the currently selected value.
 */
public class ArrowListPreference extends ListPreference {
    // The text of the currently selected value.
    public String selectedValue;

    // The index of the current selected value.
    public int checkedIndex;

    /**
     * A click event listener for the list preference.
     */
    public View.OnClickListener clickListener;

    /**
     * ArrowListPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public ArrowListPreference(Context context, AttributeSet attrs) {
        // Every constructor sets this layout, which must hold the preference_title,
        // preference_displayed_value and preference_layout ids used in onBindViewHolder().
        super(context, attrs);
        setLayoutResource(R.layout.settings_streaming_quality_preference);
    }

    /**
     * ArrowListPreference constructor.
     *
     * @param context The context.
     */
    public ArrowListPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.settings_streaming_quality_preference);
    }

    /**
     * ArrowListPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public ArrowListPreference(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_streaming_quality_preference);
    }

    /**
     * ArrowListPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public ArrowListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_streaming_quality_preference);
    }

    /**
     * Empty override, so the superclass onClick() body never runs for this preference.
     */
    @Override
    protected final void onClick() { }

    /**
     * Runs the superclass first, then sets the title from getTitle() and the displayed value from getValue(), both
     * in Regular. The title must not be null, or toString throws.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        ((TextView) viewHolder.findViewById(R.id.preference_title)).setText(getTitle().toString());
        ((TextView) viewHolder.findViewById(R.id.preference_title)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        ((TextView) viewHolder.findViewById(R.id.preference_displayed_value)).setText(getValue());
        ((TextView) viewHolder.findViewById(R.id.preference_displayed_value)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        // The listener covers the whole preference_layout and is attached on every call. A null
        // clickListener clears any listener on that view.
        viewHolder.findViewById(R.id.preference_layout).setOnClickListener(clickListener);
    }
}

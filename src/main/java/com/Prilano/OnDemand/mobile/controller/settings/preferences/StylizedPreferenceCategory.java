/*
 * Draws a settings category header from a custom layout. On each bind it writes the category title
 * into that layout's own title view in the Regular font face. Each of the four constructors passes
 * its arguments to PreferenceCategory and then sets the same layout, so however the category is
 * built, binding finds the same title view.
 */
package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

/**
 * Custom preference category.
 */
public class StylizedPreferenceCategory extends PreferenceCategory {
    /**
     * Setting the layout after super returns replaces whatever layout the superclass constructor
     * applied, so the custom header layout is the one used.
     */
    public StylizedPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_stylized_preference_category);
    }

    public StylizedPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_stylized_preference_category);
    }

    /**
     * This two-argument form is the one preference XML inflation calls.
     */
    public StylizedPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.settings_stylized_preference_category);
    }

    /**
     * A category made this way in code needs a title set before it is bound, because binding calls
     * toString on getTitle().
     */
    public StylizedPreferenceCategory(Context context) {
        super(context);
        setLayoutResource(R.layout.settings_stylized_preference_category);
    }

    /**
     * Runs the superclass first, then sets the category title from the title in Regular. The title must not be
     * null.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        ((TextView) viewHolder.findViewById(R.id.stylized_preference_category_title)).setText(getTitle().toString());
        ((TextView) viewHolder.findViewById(R.id.stylized_preference_category_title)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
    }
}

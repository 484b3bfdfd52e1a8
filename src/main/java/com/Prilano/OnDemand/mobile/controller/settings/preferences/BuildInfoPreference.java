/*
 * Shows version and build details in one settings row. The only constructor keeps the context and
 * sets the row's layout. Each bind formats two resource strings from one version literal and
 * writes them into the layout's two text views.
 */
package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.CommonUtils;

/**
 * Field displaying build information.
 */
public class BuildInfoPreference extends Preference {
    /**
     * Kept from the constructor so onBindViewHolder() can format the version strings from resources.
     */
    private Context context;

    /**
     * Both lines start from the same literal, run through two different CommonUtils parsers, so
     * they can differ only in what each parser takes from it.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        // Get version info and set in appropriate textView.
        String version = context.getResources().getString(R.string.settings_screen_version_preference_title,
                CommonUtils.tryParseVersionNumber("13.4.0.0"));
        String buildNum = context.getResources().getString(R.string.settings_build_preference_title,
                CommonUtils.tryParseBuildOnlyNumber("13.4.0.0"));

        ((TextView)viewHolder.findViewById(R.id.version_info)).setText(version);
        ((TextView)viewHolder.findViewById(R.id.version_build_info)).setText(buildNum);

        // Turns off the divider above this row, only for the view bound here.
        viewHolder.setDividerAllowedAbove(false);
    }

    /**
     * This is the only constructor, so the preference is built from XML inflation with attributes
     * and not from a context alone.
     */
    public BuildInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setLayoutResource(R.layout.build_info_preference);
    }
}

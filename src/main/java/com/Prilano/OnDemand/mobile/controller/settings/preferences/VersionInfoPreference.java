package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;

/**
 * Version Info
 */
public class VersionInfoPreference extends Preference {

    /**
     * The context used to read resources.
     */
    private Context context;

    /**
     * VersionInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public VersionInfoPreference(Context context, AttributeSet attrs) {
        // Stores the context before setting the layout, and onBindViewHolder() uses it to read the format
        // strings.
        super(context, attrs);
        this.context = context;
        setLayoutResource(R.layout.settings_version_info_preference);
    }

    /**
     * VersionInfoPreference constructor.
     *
     * @param context The context.
     */
    public VersionInfoPreference(Context context) {
        super(context);
        this.context = context;
        setLayoutResource(R.layout.settings_version_info_preference);
    }

    /**
     * VersionInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public VersionInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setLayoutResource(R.layout.settings_version_info_preference);
    }

    /**
     * VersionInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public VersionInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayoutResource(R.layout.settings_version_info_preference);
    }

    /**
     * The version line is always set. The build line is set only in landscape.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        //Get version info and set in appropriate textView.
        String version = context.getResources().getString(R.string.settings_screen_version_preference_title,
                "13.4.0.0");
        // The version text uses the raw version string, while the build text uses only its parsed
        // build part.
        String buildNum = context.getResources().getString(R.string.settings_build_preference_title,
                CommonUtils.tryParseBuildOnlyNumber("13.4.0.0"));

        ((TextView)viewHolder.findViewById(R.id.version_info)).setText(version);
        ((TextView)viewHolder.findViewById(R.id.version_info)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());

        // In portrait version_build_info is left untouched, so it keeps whatever visibility the
        // layout gives it.
        if (!DeviceOrientation.isPortrait()) {
            ((TextView) viewHolder.findViewById(R.id.version_build_info)).setText(buildNum);
            ((TextView) viewHolder.findViewById(R.id.version_build_info)).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.findViewById(R.id.version_build_info)).setTypeface(
                    FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        }
    }
}
